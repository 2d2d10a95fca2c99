package com.example.pregen.terrain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2248;
import net.minecraft.class_6880;
import net.minecraft.class_6885;

/**
 * A {@link class_6885 block set} as a short identity list, or as a bit set over {@link BlockIndex} numbers once it has more
 * members than {@link #MAX_LISTED}.
 */
public final class BlockSetBits {
  /** What every set this class cannot represent resolves to; the set's own test then runs unchanged. */
  public static final BlockSetBits UNSUPPORTED = new BlockSetBits(null, null);

  /** Largest set kept as a list rather than as bits. Which field is non-null tells the two forms apart. */
  private static final int MAX_LISTED = 8;

  private final class_2248[] listed;
  private final long[] bits;

  private BlockSetBits(class_2248[] listed, long[] bits) {
    this.listed = listed;
    this.bits = bits;
  }

  /**
   * Only the one recognised set kind is supported. Holders of another kind are skipped, and a holder that fails the
   * {@code method_40227} check makes the whole set unsupported.
   */
  public static BlockSetBits of(class_6885<class_2248> set) {
    if (!(set instanceof class_6885.class_6886)) return UNSUPPORTED;
    List<class_2248> blocks = new ArrayList<>();
    for (class_6880<class_2248> holder : set) {
      if (holder.method_40231() != class_6880.class_6882.field_36446) continue;
      if (!holder.method_40227()) return UNSUPPORTED;
      class_2248 block = holder.comp_349();
      // Holders can repeat a block; duplicates are dropped so the list stays within MAX_LISTED
      // where possible.
      if (!blocks.contains(block)) blocks.add(block);
    }
    if (blocks.size() <= MAX_LISTED) {
      return new BlockSetBits(blocks.toArray(new class_2248[0]), null);
    }
    long[] bits = new long[0];
    for (class_2248 block : blocks) {
      int index = ((BlockIndex) block).pregen$blockIndex();
      // index >>> 6 picks the 64-bit word. For example, index 130 is word 2, bit 130 & 63 = 2.
      int word = index >>> 6;
      if (word >= bits.length) {
        // The array grows just far enough to hold the highest index seen, so its length depends on
        // the largest member index.
        bits = Arrays.copyOf(bits, word + 1);
      }
      // The shift uses only the low six bits of index, as Java does for long shifts, so this sets
      // bit index mod 64.
      bits[word] |= 1L << index;
    }
    return new BlockSetBits(null, bits);
  }

  public boolean contains(class_2248 block) {
    class_2248[] listed = this.listed;
    if (listed != null) {
      // Identity comparison is enough because each block is a single instance.
      for (class_2248 member : listed) {
        if (member == block) return true;
      }
      return false;
    }
    // Indices past the array's end are not members, which the word < bits.length check covers.
    int index = ((BlockIndex) block).pregen$blockIndex();
    int word = index >>> 6;
    return word < bits.length && (bits[word] & (1L << index)) != 0;
  }
}
