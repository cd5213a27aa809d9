/*
 * Draws three dots in a row that grow and shrink in turn as a looping loading indicator. A lazy
 * ValueAnimator sweeps 0 to 1.3 over 1.5 s. Each frame turns that value into three radii stored in
 * fields and calls invalidate, and onDraw reads those radii. Size and color come from styled
 * attributes. The animation runs only while the view is attached.
 */
package com.seldarel.commonlib.widget.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.seldarel.commonlib.R
import kotlin.math.abs

class PointLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0
): View(context,attrs,defStyleAttr) {
    private val paint by lazy {
        Paint().apply {
            isAntiAlias=true
        }
    }

    private val pointNum=3
    /**
     * The values set here are replaced in init by attribute values, which default to 10 px.
     */
    private var pointPadding=100f
    private var pointRadius=50f
    private var pointColor=Color.BLUE
    private val duration=1500L

    private val animator by lazy {
        ValueAnimator().apply {
            duration = this@PointLoadingView.duration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            setFloatValues(0f, 1.3f)
            interpolator = LinearInterpolator()
            duration = this@PointLoadingView.duration
            // each point pulses over a window of 1.0, shifted by 0.15 from the previous one
            addUpdateListener {
                val fraction = it.animatedValue as Float
                // Reset first so that a dot outside its window draws with radius 0 and stays
                // invisible.
                currentRadius = 0f
                currentRadius1 = 0f
                currentRadius2 = 0f
                // The radius forms a triangle over the window, 0 at both edges and full at the
                // middle; at fraction 0.25 the first dot is 1 - 0.25/0.5 = 0.5 of pointRadius.
                if (fraction >= 0f && fraction <= 1f) {
                    currentRadius = (1 - abs(fraction - 0.5f) / 0.5f) * pointRadius
                }
                if (fraction >= 0.15f && fraction <= 1.15f) {
                    currentRadius1 = (1 - abs(fraction - 0.65f) / 0.5f) * pointRadius
                }
                if (fraction >= 0.3f && fraction <= 1.3f) {
                    currentRadius2 = (1 - abs(fraction - 0.8f) / 0.5f) * pointRadius
                }
                invalidate()
            }
        }
    }

    private var currentRadius = 0f
    private var currentRadius1 = 0f
    private var currentRadius2 = 0f


    init {
        val array=context.obtainStyledAttributes(attrs,R.styleable.PointLoadingView)
        this.pointPadding=array.getDimensionPixelSize(R.styleable.PointLoadingView_point_loading_view_point_padding,10).toFloat()
        this.pointRadius=array.getDimensionPixelSize(R.styleable.PointLoadingView_point_loading_view_radius,10).toFloat()
        this.pointColor=array.getColor(R.styleable.PointLoadingView_point_loading_view_color, Color.BLACK)
        array.recycle()
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With radius 10 and padding 10 this asks for 60 + 20 = 80 px by 20 px, and resolveSize
        // then applies the parent's limits.
        val expectWidth=(pointNum*pointRadius*2+ java.lang.Math.max(pointNum-1,0)*pointPadding).toInt()
        val expectHeight=(pointRadius*2).toInt()
        val width=resolveSize(expectWidth,widthMeasureSpec)
        val height=resolveSize(expectHeight,heightMeasureSpec)
        setMeasuredDimension(width,height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color=pointColor
        //第一个小球
        canvas.drawCircle(pointRadius+0*(pointRadius*2+pointPadding),measuredHeight/2.0f,currentRadius,paint)

        // Each center is one diameter plus the padding right of the previous one, so with radius
        // 10 and padding 10 the centers are at x = 10, 40 and 70.
        canvas.drawCircle(pointRadius+1*(pointRadius*2+pointPadding),measuredHeight/2.0f,currentRadius1,paint)

        canvas.drawCircle(pointRadius+2*(pointRadius*2+pointPadding),measuredHeight/2.0f,currentRadius2,paint)
    }

    fun stopAnim(){
        animator.end()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Started on attach and ended on detach, so the infinite animator is stopped once the view
        // leaves the window.
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnim()
    }
}
