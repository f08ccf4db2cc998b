/*
 * Orders items with one of two strategies picked by kind. Kind 0 delegates to the surface sorter's
 * static comparison of two session output configs. Any other kind ranks items by descending score
 * from a scorer. The target object is cast for each strategy, so it must match the kind.
 */
package androidx.camera.core.internal.compat.workaround;

import androidx.camera.core.impl.SessionConfig;

import sorting.ScoreUtil;

import java.util.Comparator;
import java.util.regex.Pattern;

public final class OutputConfigComparator implements Comparator {
    public final int kind;
    public final Object target;

    public OutputConfigComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SurfaceSorter.a((SurfaceSorter) target, (SessionConfig.OutputConfig) first, (SessionConfig.OutputConfig) second);
            // Example: if first scores 5 and second scores 8, the result is 8 - 5 = 3, so first
            // sorts after second.
            default:
                {
                    ScoreUtil.Scorer scorer = (ScoreUtil.Scorer) target;
                    Pattern pattern = ScoreUtil.pattern;
                    // Higher scores sort first.
                    return scorer.getScore(second) - scorer.getScore(first);
                }
        }
    }
}
