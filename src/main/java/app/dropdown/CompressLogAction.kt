/*
 * Menu action that only prints a fixed word to standard output.
 */
package app.dropdown

object CompressLogAction : () -> Unit {
        override operator fun invoke() {
            System.out.println("Compress")

        }
    }
