/*
 * Provides several unrelated orderings behind one Comparator, chosen by the case number given at
 * construction. The instance holds nothing else, so it can be shared. Each case casts both
 * arguments to its own type, so elements of another type fail with a ClassCastException.
 */
package androidx.camera.core.impl;

import com.applovin.impl.sdk.utils.w_2;

import h7.GridHelpers;
import h7.TimingCallbacks;
import h7.ProgressCallbacks;

import j7.EnhancementMainGraph;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import o8.ComparatorChain;

import z9.Keyed;

public final class o_2 implements Comparator {
    public final int d;

    public o_2(int kind) {
        this.d = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.d) {
            case 0:
                return OptionsBundle.a((Config.Option) obj, (Config.Option) obj2);
            case 1:
                return w_2.d((String) obj, (String) obj2);
            case 2:
                List first = (List) obj;
                List second = (List) obj2;
                // Orders two lists by a chain that starts from a value combined from each list's
                // maximum option. Ties then go to list size, then to each list's maximum under the
                // comparators given. Later steps matter only while earlier ones tie.
                return ComparatorChain.Builder.start(ProgressCallbacks.DateFormatOption.combine(
                                (ProgressCallbacks.DateFormatOption) Collections.max(first, new GridHelpers(1)),
                                (ProgressCallbacks.DateFormatOption) Collections.max(second, new TimingCallbacks(1))))
                        .compareSize(first.size(), second.size())
                        .thenBy((ProgressCallbacks.DateFormatOption) Collections.max(first, new o_2(3)),
                                (ProgressCallbacks.DateFormatOption) Collections.max(second, new androidx.compose.ui.node.a_2(5)),
                                new androidx.compose.ui.text.android.a_2(4))
                        .result();
            case 3:
                return ProgressCallbacks.DateFormatOption.compareEntries((ProgressCallbacks.DateFormatOption) obj, (ProgressCallbacks.DateFormatOption) obj2);
            case 4:
                com.google.android.exoplayer2.ui.a_2.b_2 entry = (com.google.android.exoplayer2.ui.a_2.b_2) obj;
                com.google.android.exoplayer2.ui.a_2.b_2 entry2 = (com.google.android.exoplayer2.ui.a_2.b_2) obj2;
                // The arguments are swapped so a larger b sorts first; for example, b values 3 and
                // 1 put the 3 entry ahead. Ties fall back to c and then d, both ascending.
                int compare = Integer.compare(entry2.b, entry.b);
                if (compare == 0) {
                    compare = entry.c.compareTo(entry2.c);
                    if (compare == 0) {
                        compare = entry.d.compareTo(entry2.d);
                    }
                }
                return compare;
            case 5:
                EnhancementMainGraph.Item item = (EnhancementMainGraph.Item) obj;
                EnhancementMainGraph.Item item2 = (EnhancementMainGraph.Item) obj2;
                // Sorts ascending by index: indexes 2 and 5 give -3, placing the first item
                // earlier.
                return item.index - item2.index;
            case 6:
                Long value = (Long) obj;
                // The swapped operands give descending order, so 7 sorts before 4.
                return ((Long) obj2).compareTo(value);
            default:
                Keyed keyed = (Keyed) obj;
                Keyed keyed2 = (Keyed) obj2;
                // Sorts ascending by key, using the key's natural ordering.
                return keyed.getKey().compareTo(keyed2.getKey());
        }
    }
}
