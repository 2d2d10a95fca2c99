package com.example.pregen.terrain;

/** A block's number, handed out in construction order by {@link com.example.pregen.mixin.BlockMixin}. */
public interface BlockIndex {
  int pregen$blockIndex();
}
