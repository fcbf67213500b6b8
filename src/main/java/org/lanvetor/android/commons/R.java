package org.lanvetor.android.commons;

public final class R {
  public static final class styleable {
    public static final int BoundedLinearLayout_bounded_height = 1;
    /** <p>This symbol is the offset where the {@link org.lanvetor.android.commons.R.attr#bounded_width}
      attribute's value can be found in the {@link #BoundedLinearLayout} array.
    */
    public static final int BoundedLinearLayout_bounded_width = 0;
    /** Attributes that can be used with a BoundedLinearLayout.
      <p>Includes the following attributes:</p>
      <table>
      <colgroup align="left" />
      <colgroup align="left" />
      <tr><th>Attribute</th><th>Description</th></tr>
      <tr><td><code>{@link #BoundedLinearLayout_bounded_height org.lanvetor.android.commons:bounded_height}</code></td><td></td></tr>
      <tr><td><code>{@link #BoundedLinearLayout_bounded_width org.lanvetor.android.commons:bounded_width}</code></td><td></td></tr>
      </table>
      @see #BoundedLinearLayout_bounded_height
      @see #BoundedLinearLayout_bounded_width
     */
    public static final int[] BoundedLinearLayout = {
      0x7f0100a6, 0x7f0100a7
    };
  }
  public static final class attr {
    /**
     @attr name org.lanvetor.android.commons:bounded_height 
    */
    public static final int bounded_height = 0x7f0100a7;
    /**
     @attr name org.lanvetor.android.commons:bounded_width 
    */
    public static final int bounded_width = 0x7f0100a6;
  }
}
