/*
 * An EditText that paints a clear icon inside its right padding and empties the text when the icon
 * is tapped. The icon's width plus its two side gaps is added to whatever right padding callers
 * set. getPaddingRight hides that extra room, so touch tests and drawing measure from the caller's
 * value. A text watcher shows the icon only while text is present, and onDraw paints it.
 * onTouchEvent acts on a press and release inside the icon area within the tap timeout.
 */
package com.seldarel.commonlib.widget.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.EditText
import com.seldarel.commonlib.R

/**
 * @des：带删除drawable的EditText
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {
    //初始化属性
    private var clearDrawable: Drawable? = null        //drawable
    private var clearDrawablePaddingLeft = 0           //左边间隔
    private var clearDrawablePaddingRight = 0          //右边间隔
    /**
     * Mirrors whether the text is non-empty; touch handling and drawing both skip the icon when
     * this is false.
     */
    private var isNeedShowClearDrawable = false        //是否显示drawable
    private val clearRect = Rect()
    /**
     * Stays 0 until a press lands on the icon, so a release with no such press fails the timing
     * check by a wide margin.
     */
    private var downTime = 0L                          //事件按下的时间
    private val clickTime by lazy { ViewConfiguration.getTapTimeout() }    //点击间隙的规定时间
    /**
     * While this runs, the field still holds 0 and clearDrawable is null, so the getter returns
     * the real padding unchanged.
     */
    private var lastPaddingRight = paddingRight         //记录最新的paddingRight

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ClearEditText, defStyleAttr, 0)
        // Must come before the attribute paddings below, because setClearDrawable resets both gaps
        // to 0.
        setClearDrawable(typedArray.getDrawable(R.styleable.ClearEditText_cet_clear_drawable))
        setClearDrawablePadding(
            typedArray.getDimension(
                R.styleable.ClearEditText_cet_clear_padding_left,
                0f
            ).toInt(),
            typedArray.getDimension(
                R.styleable.ClearEditText_cet_clear_padding_right,
                0f
            ).toInt()
        )
        typedArray.recycle()
        setupView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        //控制事件touch的处理
        if (!isNeedShowClearDrawable || clearDrawable == null) {
            // With no icon showing, every event goes to the normal text-field handling.
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (judgeIsClickInClearDrawable(event)) {
                    downTime = System.currentTimeMillis()
                }
            }
            MotionEvent.ACTION_UP -> {
                // A release counts as a tap only if it is inside the icon area and within the
                // system tap timeout of the recorded press; both times come from the wall clock.
                if (judgeIsClickInClearDrawable(event) && System.currentTimeMillis() - downTime < clickTime) {
                    clearText()
                    // The release is replaced by a freshly built cancel event, so the base class
                    // ends the gesture as cancelled instead of handling it as a tap on the text.
                    val time = SystemClock.uptimeMillis()
                    return super.onTouchEvent(
                        MotionEvent.obtain(
                            time,
                            time,
                            MotionEvent.ACTION_CANCEL,
                            0f,
                            0f,
                            0
                        )
                    )
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 清空文字
     */
    private fun clearText() {
        // Emptying the text fires the watcher from setupView, which hides the icon.
        setText("")
    }

    /**
     *  判定是否点击在删除的Drawable
     */
    private fun judgeIsClickInClearDrawable(event: MotionEvent): Boolean {
        // The area starts where the reserved room begins and extends the same width further right,
        // over the full height. Example: width 500, caller padding 20, and an icon of 40 with gaps
        // of 8 and 8 give a room of 56. That makes x run from 424 to 536, so in practice from 424
        // to the right edge.
        return event.x > measuredWidth - paddingRight - getClearDrawableNeedPadding() &&
                event.x < measuredWidth - paddingRight + getClearDrawableNeedPadding() &&
                event.y > 0 && event.y < measuredHeight
    }

    /**
     * 初始化view
     */
    private fun setupView() {
        // Text set from layout attributes is already in place here, so the initial state matches
        // it; later changes flow through the watcher.
        changeClearShowStatus(text.isNotEmpty())
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                //控制是否显示清空的Drawable
                changeClearShowStatus(s.isNotEmpty())
            }
        })
    }

    /**
     * 修改ClearDrawable的显示状态
     */
    private fun changeClearShowStatus(isShow: Boolean) {
        // Skips the redraw when the state is unchanged, which is the case for most keystrokes.
        if (isNeedShowClearDrawable == isShow) {
            return
        }
        isNeedShowClearDrawable = isShow
        invalidate()
    }

    /**
     * 设置删除的Drawable
     */
    fun setClearDrawable(drawable: Drawable?) {
        clearDrawable = drawable
        clearDrawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        // Any earlier gaps are dropped with the old icon, and callers set new gaps afterwards.
        setClearDrawablePadding(0, 0)
        updateClearInfo()
        invalidate()
    }

    /**
     *  设置左右padding
     */
    fun setClearDrawablePadding(left: Int, right: Int) {
        clearDrawablePaddingLeft = left
        clearDrawablePaddingRight = right
        updateClearInfo()
    }

    /**
     * 更新clear drawable 的信息
     */
    private fun updateClearInfo() {
        // Re-applies the caller's stored right padding so the override below adds room for the
        // current icon and gaps, instead of stacking it on the padding already applied.
        setPadding(paddingLeft, paddingTop, lastPaddingRight, paddingBottom)
        val width = clearDrawable?.intrinsicWidth
            ?: (clearDrawablePaddingLeft + 0 + clearDrawablePaddingRight)
        clearRect.set(
            0,
            0,
            width,
            clearDrawable?.intrinsicHeight ?: 0
        )
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        lastPaddingRight = right
        // The real padding is the caller's value plus the icon room, so text never runs under the
        // icon; with no icon the room is 0.
        super.setPadding(left, top, right + getClearDrawableNeedPadding(), bottom)
    }

    /**
     * 获取clear drawable需要右边padding
     */
    private fun getClearDrawableNeedPadding(): Int {
        return clearDrawable?.let {
            // With the example numbers, 40 + 8 + 8 gives 56.
            it.intrinsicWidth + clearDrawablePaddingLeft + clearDrawablePaddingRight
        } ?: 0
    }

    /**
     * Reports the caller's right padding without the clear drawable's room. When the stored value
     * is zero, the room is taken off the real padding; before setPadding first runs that is the
     * padding the view was built with.
     */
    override fun getPaddingRight(): Int {
        val originRight = super.getPaddingRight()
        return if (lastPaddingRight != 0) {
            lastPaddingRight
        } else {
            originRight - getClearDrawableNeedPadding()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isNeedShowClearDrawable) {
            clearDrawable?.let {
                // The canvas is scrolled with the text, so the scroll offset keeps the drawable in
                // place on the view.
                val sc = canvas.saveLayer(
                    scrollX.toFloat(),
                    scrollY.toFloat(),
                    (scrollX + measuredWidth).toFloat(),
                    (scrollY + measuredHeight).toFloat(),
                    paint,
                    Canvas.ALL_SAVE_FLAG
                )
                // Places the icon after its left gap inside the room and centres it vertically.
                // Example: width 500, padding 20, room 56 and left gap 8 put it at x 432; a height
                // of 120 with a 40-pixel icon gives y 40.
                canvas.translate(
                    (scrollX + measuredWidth - paddingRight - getClearDrawableNeedPadding() + clearDrawablePaddingLeft).toFloat(),
                    scrollY + (measuredHeight - it.intrinsicHeight) / 2.toFloat()
                )
                it.draw(canvas)
                // Restoring to the saved count drops both the layer and the translation before
                // anything else draws.
                canvas.restoreToCount(sc)
            }
        }
    }

}
