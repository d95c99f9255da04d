/*
 * Lays children out left to right, wrapping to a new row when the next child plus its horizontal
 * margins would pass the available width. onMeasure measures every child and sums row widths and
 * tallest-child row heights to size itself when not EXACTLY. onLayout redoes the row split against
 * the final width, keeps the rows in lines and lineHeights, then places children by running x and
 * y offsets. Both passes cast child params to MarginLayoutParams, which the generateLayoutParams
 * overrides supply; neither pass uses padding.
 */
package com.pridarix.yyq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    // 用来存放行的集合
    private List<List<View>> lines = new ArrayList<List<View>>();
    // 记录每行的最大高度
    private List<Integer> lineHeights = new ArrayList<Integer>();

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without params, so such a child asks for full width and
        // height.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row lists are fields reused by each pass, so they are emptied before rebuilding.
        lines.clear();
        lineHeights.clear();
        // 获取当前view的宽
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        // 声明一个集合，用来存放当前行所有vew
        List<View> lineviews = new ArrayList<View>();

        int cCount = getChildCount();

        // 遍历views
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // GONE children take no space, so they break no line (as in onMeasure).
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // Break test example: with width 300 and margin-free widths 120, 120, 120, the third
            // check is 120+240 > 300, giving rows [A, B] and [C]. A child wider than width that
            // arrives on an empty row still closes that empty row first, adding a zero-height row.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // 子view的测量宽高
            int cWidth = child.getMeasuredWidth();

            // 需要换行了
            if (cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width) {
                // 说明需要换行了
                // 记录lineHeight
                lineHeights.add(lineHeight);

                // 记录view
                lines.add(lineviews);

                // 重置行宽
                lineWidth = 0;
                // 重置行高
                lineHeight = 0;

                // 重置当前行的view集合
                lineviews = new ArrayList<View>();
            }
            lineHeight = Math.max(lineHeight,
                    child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            //lineHeight是两个子view 一高一低，设置最大值。不行会少加
            // Widths include horizontal margins, so lineWidth is the space used so far in the
            // current line.
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineviews.add(child);
        }
        // 处理最后一行
        lineHeights.add(lineHeight);
        // The final row is added unconditionally, so with no children there is one empty row of
        // height 0.
        lines.add(lineviews);

        // 设置子view的位置
        int curL = 0;
        int curT = 0;
        // 获取一共行数
        int lineNums = lines.size();
        for (int i = 0; i < lineNums; i++) {
            // 当前行的所有的view
            lineviews = lines.get(i);
            // 当前行的高度
            lineHeight = lineHeights.get(i);

            // 遍历当前行的view
            for (int j = 0; j < lineviews.size(); j++) {
                View child = lineviews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                // 计算childView的left top right bottom
                int cl = curL + lp.leftMargin;
                // Each child sits at its row top plus topMargin, so shorter children are
                // top-aligned within the row height, not centred.
                int ct = curT + lp.topMargin;
                int cr = cl + child.getMeasuredWidth();
                int cb = ct + child.getMeasuredHeight();
                // 进行子view进行布局
                child.layout(cl, ct, cr, cb);
                // x advances by the child's full width with both margins, matching the width
                // summed in the first loop.
                curL += lp.leftMargin + child.getMeasuredWidth()
                        + lp.rightMargin;
            }
            curL = 0;
            // Rows stack by their tallest child: with row heights 40 and 60, the second row starts
            // at y 40.
            curT += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a default size, which setMeasuredDimension at the end overwrites.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // measure过程要得到Viewgroup的宽高
        // 获得它的父容器为它设置的测量模式和大小
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // 如果是warp_content设置为我们计算的值
        // 否则：直接设置为父容器计算的值

        int width = 0;
        int height = 0;
        // 记录每一行的宽度
        int lineWidth = 0;
        // 每一行的高度
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // measureChild passes this view's specs with padding removed but does not subtract
            // child margins.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到childView的lp
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // GONE children take no space (onLayout skips them).
            if (child.getVisibility() == View.GONE) {
                childWidth = 0;
                childHeight = 0;
            }
            // 如果加入当前childView超出最大宽度，则开启新行
            if (lineWidth + childWidth > sizeWidth) {
                // A new row starts: the finished row's width competes for the widest, and its
                // height is added. For example, sizeWidth 300 and widths 120, 120, 120 give width
                // 240 and a height of row one plus row two.
                width = Math.max(width, lineWidth);// 取较大值
                lineWidth = childWidth; // 新起一行
                // 叠加上一行的最大高度
                height += lineHeight;
                lineHeight = childHeight;
            } else {// 否则累加值lineWidth,lineHeight取最大高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                // The last row is only added here, so with no children width and height stay 0.
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }

        // Under EXACTLY the parent's size is used; otherwise the computed content size is.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
    }
}
