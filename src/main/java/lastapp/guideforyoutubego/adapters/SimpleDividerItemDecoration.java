/*
 * Draws the line_divider drawable across each laid-out child of a RecyclerView, limited to the
 * parent's horizontal padding. The drawable is loaded once in the constructor and reused for every
 * row on every frame.
 */
package lastapp.guideforyoutubego.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import lastapp.guideforyoutubego.R;

/**
 * Draws the line_divider drawable under each row.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public SimpleDividerItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // onDrawOver runs after the children are drawn, so the lines sit on top of the row
        // content. Only the children currently laid out get a line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts below the child's bottom margin. For example, a row with bottom 100
            // and bottomMargin 8 gets its line from y 108 to 108 plus the drawable's intrinsic
            // height.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
