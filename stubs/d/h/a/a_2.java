package d.h.a;

import com.jaygoo.widget.RangeSeekBar;

/**
 * Stand-in for RangeSeekBar's OnRangeChangedListener: a = a thumb drag starts, b = it stops,
 * c = the range changed.
 */
public interface a_2 {
    void a(RangeSeekBar view, boolean isLeft);

    void b(RangeSeekBar view, boolean isLeft);

    void c(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
}
