// Runs in the Maven build (gmavenplus execute, phase generate-sources).
// 1. For every resolved AAR (compile and test scope): extract classes.jar and res/, then make Maven
//    treat the extracted jar as a normal class-path jar (swap file + artifact handler).
// 2. Run aapt over src/main/res plus all AAR res/ folders: R.java for the app package and every
//    library package (--extra-packages), plus a resource APK for Robolectric.
import java.nio.file.Files
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

// 0. The app's sources: src/main/java less the paths in left-out.txt (one path a line, # comments),
//    linked into target/app-src, which kotlinc and javac compile together with stubs/ and R.
def base = project.basedir.toPath()
def leftOut = new File(session.userProperties['leftOut'] ?: project.properties['leftOut']).readLines()*.trim().findAll { it && !it.startsWith('#') }
def appSrc = new File(project.build.directory, 'app-src')
appSrc.deleteDir(); appSrc.mkdirs()
def javaRoot = new File(project.basedir, 'src/main/java')
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def rel = base.relativize(f.toPath()).toString()
  if (leftOut.any { rel == it || rel.startsWith(it.endsWith('/') ? it : it + '/') }) return
  def link = appSrc.toPath().resolve(javaRoot.toPath().relativize(f.toPath()))
  Files.createDirectories(link.parent); Files.createSymbolicLink(link, f.toPath())
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(appSrc.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)


def target = new File(project.build.directory)
def aarDir = new File(target, 'aar')
def jarHandler = new DefaultArtifactHandler('jar'); jarHandler.addedToClasspath = true
def libRes = []; def libPkgs = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
  def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
  def classes = new File(dir, 'classes.jar')
  if (!classes.exists() || classes.lastModified() < a.file.lastModified()) {
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(a.file).withCloseable { z ->
      z.entries().each { e ->
        if (e.isDirectory()) return
        if (e.name == 'classes.jar' || e.name == 'AndroidManifest.xml' || e.name == 'R.txt' || e.name.startsWith('res/') || e.name.startsWith('libs/')) {
          def out = new File(dir, e.name); out.parentFile.mkdirs()
          z.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
      }
    }
    if (!classes.exists()) { // AAR without code: an empty jar keeps the class path valid
      new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).close()
    }
    def libs = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
    if (libs) { // merge libs/*.jar into one jar so the artifact stays a single class-path entry
      def merged = new File(dir, 'merged.jar'); def seen = [] as Set
      new java.util.zip.ZipOutputStream(new FileOutputStream(merged)).withCloseable { zo ->
        ([classes] + libs).each { j -> new ZipFile(j).withCloseable { zj -> zj.entries().each { e ->
          if (!e.isDirectory() && seen.add(e.name)) { zo.putNextEntry(new java.util.zip.ZipEntry(e.name)); zo << zj.getInputStream(e); zo.closeEntry() } } } }
      }
      merged.renameTo(classes)
    }
    // aapt (v1, Android 10) does not know aapt2's <id name=".."/> short form, nor framework attributes newer
    // than its framework-res.apk (API 29), e.g. android:lStar (API 31): rewrite / drop them.
    if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { f ->
      if (!f.name.endsWith('.xml')) return
      def t = f.text
      def t2 = t.replaceAll(/<id\s+name=/, '<item type="id" name=')
                .replaceAll(/<attr\s+name="android:lStar"\s*\/>/, '')
                .replaceAll(/<item\s+name="android:lStar">[^<]*<\/item>/, '')
                .replaceAll(/\s+android:lStar="[^"]*"/, '')
      if (t != t2) f.text = t2
    }
  }
  a.file = classes
  a.artifactHandler = jarHandler
  def res = new File(dir, 'res')
  def man = new File(dir, 'AndroidManifest.xml')
  if (res.exists() && a.scope != 'test') {
    libRes << res
    def pkg = (man.text =~ /package="([^"]+)"/)[0][1]
    libPkgs << pkg
  }
}
// aapt (v1) needs every resource type to have a type id; the app's public.xml pins the app's types at the
// ids of the original build (attr=0x04, color=0x06, ...), and aapt1 refuses any type other than attr in slot
// 0x01. So each type that only libraries use gets one public entry in a free slot above the app's.
def appPublic = new File(project.basedir, 'src/main/res/values/public.xml').text
def appTypes = (appPublic =~ /type="(\w+)"/).collect { it[1] } as Set
def usedSlots = (appPublic =~ /id="0x7f([0-9a-fA-F]{2})/).collect { Integer.parseInt(it[1], 16) } as Set
def libTypeName = [:] // type -> one resource name
libRes.each { res -> res.eachDir { d ->
  def t = d.name.split('-')[0]
  if (t == 'values') {
    d.eachFile { f -> def x = f.text
      (x =~ /<(dimen|integer|bool|plurals|string-array|integer-array|array|fraction|string|color|style|attr)\s+name="([^"]+)"/).each { m ->
        def ty = m[1].endsWith('array') ? 'array' : m[1]; libTypeName.putIfAbsent(ty, m[2]) }
      (x =~ /<item\s+(?:type="(\w+)"\s+name="([^"]+)"|name="([^"]+)"\s+type="(\w+)")/).each { m ->
        if (m[1]) libTypeName.putIfAbsent(m[1], m[2]) else libTypeName.putIfAbsent(m[4], m[3]) }
    }
  } else d.eachFile { f -> libTypeName.putIfAbsent(t, f.name.replaceAll(/\..*$/, '')) }
} }
def pinDir = new File(target, 'res-type-pins/values'); pinDir.deleteDir(); pinDir.mkdirs()
def slot = (usedSlots.max() ?: 0) + 1
def pins = libTypeName.findAll { !(it.key in appTypes) }.collect { t, n ->
  def name = (t == 'style') ? n : n
  String.format('  <public type="%s" name="%s" id="0x7f%02x0000"/>', t, name, slot++) }
new File(pinDir, 'public.xml').text = "<resources>\n${pins.join('\n')}\n</resources>\n"
log.info("android-prep: pinned library-only resource types: ${libTypeName.keySet() - appTypes}")

// Robolectric finds the resource APK of this build directory
def testCfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testCfg.parentFile.mkdirs()
testCfg.text = "android_resource_apk=${new File(target, 'resources.ap_').path}\nandroid_custom_package=sus.test.myapp\n"

// aapt: R.java for sus.test.myapp (ids pinned by res/values/public.xml) and for all library packages
def gen = new File(target, 'generated-sources/r'); gen.deleteDir(); gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-J', gen.path, '-M', new File(project.basedir, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['android.framework.res'],
           '-F', new File(target, 'resources.ap_').path,
           '-S', new File(project.basedir, 'src/main/res').path, '-S', pinDir.parentFile.path]
libRes.each { cmd << '-S' << it.path }
def assets = new File(project.basedir, 'src/main/assets')
if (assets.exists()) cmd << '-A' << assets.path << '-0' << 'tflite'
if (libPkgs) cmd << '--extra-packages' << libPkgs.unique().join(':')
def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
def outText = p.inputStream.text
if (p.waitFor() != 0) { log.error(outText); throw new org.apache.maven.plugin.MojoExecutionException("aapt failed") }
if (outText.trim()) log.info(outText.readLines().take(20).join('\n'))
project.addCompileSourceRoot(gen.path)
log.info("android-prep: ${project.artifacts.count { it.file?.name == 'classes.jar' }} AAR class jars, ${libPkgs.unique().size()} library R packages")
