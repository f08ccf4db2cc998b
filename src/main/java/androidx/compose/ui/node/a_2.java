/*
 * One Comparator whose kind is fixed at construction and selects among ten unrelated orderings.
 * compare casts both arguments to the type that kind expects, so mixing types or using the wrong
 * kind throws ClassCastException. Kinds 0, 1, 2, 5 and 8 defer to comparison methods of other
 * classes. The remaining kinds order strings ignoring case, ProgressCallbacks by order, b_2
 * entries by a, c and d descending, graph nodes by weight, and GridHelpers by id and then by their
 * pair lists.
 */
package androidx.compose.ui.node;

import com.applovin.exoplayer2.g.f.c;
import com.applovin.exoplayer2.j.b_2;
import com.applovin.exoplayer2.v_2;

import formats.DateFormats;

import graph.EnhancementMainGraph;

import grid.GridHelpers;

import java.util.Comparator;
import java.util.List;

import model.Requests;

import progress.ProgressCallbacks;

import tuples.Pair;

public final class a_2 implements Comparator {
    /**
     * Any value outside 0 through 8 takes the GridHelpers comparison in the default branch.
     */
    public final int d;

    public a_2(int kind) {
        this.d = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (d) {
            case 0: {
                return LayoutNode.a((LayoutNode) a, (LayoutNode) b);
            }
            case 1: {
                c.a_2 left = (c.a_2) a;
                c.a_2 right = (c.a_2) b;
                return c.a_2.b(left, right);
            }
            case 2: {
                v_2 left = (v_2) a;
                v_2 right = (v_2) b;
                return b_2.b(left, right);
            }
            case 3: {
                String left = (String) a;
                String right = (String) b;
                // Case is ignored, so "Apple" and "apple" compare as 0.
                return left.compareToIgnoreCase(right);
            }
            case 4: {
                ProgressCallbacks left = (ProgressCallbacks) a;
                ProgressCallbacks right = (ProgressCallbacks) b;
                // Long.compare avoids subtraction overflow; smaller order values sort first, e.g.
                // order 2 comes before order 7.
                return Long.compare(left.order, right.order);
            }
            case 5: {
                DateFormats.DateFormatOption left = (DateFormats.DateFormatOption) a;
                DateFormats.DateFormatOption right = (DateFormats.DateFormatOption) b;
                return DateFormats.DateFormatOption.compare(left, right);
            }
            case 6: {
                com.google.android.exoplayer2.ui.a_2.b_2 left = (com.google.android.exoplayer2.ui.a_2.b_2) a;
                com.google.android.exoplayer2.ui.a_2.b_2 right = (com.google.android.exoplayer2.ui.a_2.b_2) b;
                // The arguments are swapped (right before left) so a larger a sorts first: with a
                // values 5 and 3 the result is -1, putting the entry with 5 ahead.
                int firstResult = Integer.compare(right.a, left.a);
                if (firstResult == 0) {
                    // Ties on a fall to c and then to d, each also compared in reverse so that
                    // larger values come first.
                    int secondResult = right.c.compareTo(left.c);
                    if (secondResult == 0) {
                        int thirdResult = right.d.compareTo(left.d);
                        return thirdResult;
                    } else {
                        return secondResult;
                    }
                } else {
                    return firstResult;
                }
            }
            case 7: {
                EnhancementMainGraph.Node left = (EnhancementMainGraph.Node) a;
                EnhancementMainGraph.Node right = (EnhancementMainGraph.Node) b;
                // Float.compare sorts by weight ascending and treats NaN as greater than every
                // number, so NaN weights sort last.
                return Float.compare(left.weight, right.weight);
            }
            case 8: {
                Requests left = (Requests) a;
                Requests right = (Requests) b;
                return left.compareTo(right);
            }
            default: {
                GridHelpers left = (GridHelpers) a;
                GridHelpers right = (GridHelpers) b;
                long leftId = left.id;
                long rightId = right.id;
                List leftPairs;
                List rightPairs;
                // The pair lists are compared only when ids match; otherwise the id order
                // decides, e.g. ids 5 and 3 give 1.
                if (leftId == rightId) {
                    leftPairs = left.pairs;
                    rightPairs = right.pairs;
                } else {
                    return Long.compare(left.id, right.id);
                }

                int index = 0;

                // Walks only the common prefix of the two pair lists, comparing each pair's first
                // String and then its second; the first difference decides the result.
                for (int count = Math.min(leftPairs.size(), rightPairs.size()); index < count; ++index) {
                    Pair leftPair = (Pair) leftPairs.get(index);
                    Pair rightPair = (Pair) rightPairs.get(index);
                    int firstResult = ((String) leftPair.first).compareTo((String) rightPair.first);
                    if (firstResult != 0) {
                        return firstResult;
                    }
                    int secondResult = ((String) leftPair.second).compareTo((String) rightPair.second);
                    if (secondResult != 0) {
                        return secondResult;
                    }
                }

                // When one list is a prefix of the other, the shorter sorts first: sizes 2 and 3
                // give -1, and equal lists give 0.
                return leftPairs.size() - rightPairs.size();
            }
        }
    }
}
