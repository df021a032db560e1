/*
 * Draws short-lived sprite particles in a RelativeLayout overlay added to the top FrameLayout
 * above a view, either as one burst at a point or as a trail emitted behind a lead sprite moving
 * along a cubic spline. Both start methods call setupRootView, which cancels any pending update
 * and replaces the overlay. They then size sprites from the drawable and post animate on a Handler
 * every 16 ms. animate moves the lead sprite, integrates each particle's position, velocity,
 * rotation and life, removes expired views and detaches the overlay once nothing is active.
 * Positions are held in dp and converted to pixel margins only in the layout-param helpers, and
 * the public fields must be set before a start call.
 */
package com.hp.pregnancy.Effects;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.RalviTix.HPSharedUtils;
import com.RalviTix.Vector2;
import com.RalviTix.Vector4;
import com.hp.pregnancy.util.LogUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.ArrayList;
import java.util.List;

public class ButtonParticleEffect {
    private final float UPDATE_DELTA_TIME = 0.01666666666667f;
    /**
     * Display density, used to turn window pixels into the dp positions particles are stored in
     * and back into pixel margins.
     */
    private final float mPixelDensity;
    /**
     * Makes each particle view 1.1 times particleSize, leaving a margin around the scaled image
     * inside the view.
     */
    private final float mSpritePaddingScale;
    private Context mContext;
    private RelativeLayout mRootView;
    private Handler mHandler;
    private Runnable mRegularUpdateRunnable;
    private List<View> _debugSplinePlotViews;

    /**
     * Cubic coefficients (t³, t², t, 1) for the x and y axes of the lead sprite's path, filled by
     * SplineUtils.CalcSplineCoefs and read by GetSplinePos.
     */
    private Vector4 _XSplneCoef;
    private Vector4 _YSplneCoef;

    public interface Callback {
        void ButtonParticleEffectFinished();
    }

    /**
     * Called at most once, when the first particle's life runs out (not when all have finished),
     * then cleared.
     */
    public Callback onFinishedCallback;
    public float damping;
    public int image;
    public float initalDisplacement;
    public float maxLife;
    public float maxRotateSpeed;
    public float maxSpeed;
    public float minLife;
    public float minRotateSpeed;
    public float minSpeed;
    public int particleCount;
    public float particleSize;
    public float splineLeadSize;
    public float splineFollowTime;

    private boolean _followingSpline;
    private ImageView _splineLeadParticleView;
    private float _followSplineT;
    private List<Particle> _particles;
    /**
     * Index from which animate scans for particles that still have a view; -1 once none do.
     */
    private int _firstActiveParticle;
    /**
     * Not reset between runs, so the first frame's delta is whatever getTime gives minus this,
     * clamped into 0 to 0.1.
     */
    private double _lastAnimateTime;
    private float mBitmapWidth;
    private float mBitmapHeight;
    private float mBitmapScale;
    private int mSpritePixelWidth;
    private int mSpriteLeadPixelWidth;

    public ButtonParticleEffect(Context context) {
        mContext = context;
        mPixelDensity = mContext.getResources().getDisplayMetrics().density;
        mSpritePaddingScale = 1.1f;
    }

    public void startSplineFollowAnimationFrom(View parentView, Point source, Point target) {
        boolean ok = setupRootView(parentView);

        if (ok) {
            // calculate scaling
            Drawable buttonParticleDrawable = mContext.getResources().getDrawable(image);
            mBitmapWidth = buttonParticleDrawable.getIntrinsicWidth();
            mBitmapHeight = buttonParticleDrawable.getIntrinsicHeight();
            // Maps the larger intrinsic side to particleSize dp in pixels; e.g. particleSize 21.52
            // at density 2 with a 64-px drawable gives 43.04 / 64 ≈ 0.67.
            mBitmapScale = particleSize * mPixelDensity / Math.max(buttonParticleDrawable.getIntrinsicWidth(), buttonParticleDrawable.getIntrinsicHeight());
            // At density 2, 21.52 × 2 × 1.1 = 47.34, truncated to a 47-px square view.
            mSpritePixelWidth = (int) (particleSize * mPixelDensity * mSpritePaddingScale);
            mSpriteLeadPixelWidth = (int) (splineLeadSize * mPixelDensity);
            _firstActiveParticle = 0;

            // calc screen position of root view
            int rootViewLoc[] = new int[2];
            mRootView.getLocationInWindow(rootViewLoc);

            _particles = new ArrayList<Particle>();
            // Converts window coordinates to coordinates relative to the overlay, then to dp.
            Vector2 splineStartPos = new Vector2(source.x - rootViewLoc[0], source.y - rootViewLoc[1]);
            splineStartPos.multiplyBy(1.f / mPixelDensity);
            Vector2 splineEndPos = new Vector2(target.x - rootViewLoc[0], target.y - rootViewLoc[1]);
            splineEndPos.multiplyBy(1.f / mPixelDensity);

            _XSplneCoef = new Vector4(0.f, 0.f, 0.f, 0.f);
            _YSplneCoef = new Vector4(0.f, 0.f, 0.f, 0.f);

            // The start tangent is horizontal with twice the x span and the end tangent is half
            // the chord, so the path leaves sideways and bends toward the target; e.g. start
            // (0,0), end (100,50) gives v0 (200,0) and v1 (50,25).
            SplineUtils.CalcSplineCoefs(splineStartPos, splineEndPos,
                    new Vector2(2.f * splineEndPos.X - 2.f * splineStartPos.X, 0.f),
                    (splineEndPos.minus(splineStartPos)).times(0.5f),
                    _XSplneCoef, _YSplneCoef);

            // create particle view
            _splineLeadParticleView = new ImageView(mContext);
            _splineLeadParticleView.setImageResource(image);

            // Places the lead sprite at the start point so it is visible before the first frame
            // runs.
            RelativeLayout.LayoutParams positionSpec = getLeadSpriteLayoutParams(splineStartPos);
            mRootView.addView(_splineLeadParticleView, positionSpec);
            _followingSpline = true;
            startAnimationTimer();
        }
    }

    /**
     * Returns false and changes nothing when no top FrameLayout is found; otherwise it cancels the
     * previous run's pending update and detaches its overlay, so a restart doesn't keep animating
     * the old views.
     */
    private boolean setupRootView(View parentView) {
        boolean ok;
        FrameLayout topLayout = PregnancyAppUtils.getTopFrameLayout(parentView);

        if (topLayout == null) {
            ok = false;
        }
        else {
            // create root view
            if (mHandler != null) {
                mHandler.removeCallbacks(mRegularUpdateRunnable);
            }
            if (mRootView != null && mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            _followingSpline = false;
            _splineLeadParticleView = null;
            mRootView = new RelativeLayout(mContext);
            topLayout.addView(mRootView);
            ok = true;
        }
        return ok;
    }

    public void startAnimationAtPoint(Point centre, View parentView) {

        boolean ok = setupRootView(parentView);
        if (ok) {
            // calc screen position of root view
            int rootViewLoc[] = new int[2];
            mRootView.getLocationInWindow(rootViewLoc);

            // calculate scaling
            _particles = new ArrayList<Particle>();
            Drawable buttonParticleDrawable = mContext.getResources().getDrawable(image);
            mBitmapWidth = buttonParticleDrawable.getIntrinsicWidth();
            mBitmapHeight = buttonParticleDrawable.getIntrinsicHeight();
            mBitmapScale = particleSize * mPixelDensity / Math.max(buttonParticleDrawable.getIntrinsicWidth(), buttonParticleDrawable.getIntrinsicHeight());
            mSpritePixelWidth = (int) (particleSize * mPixelDensity * mSpritePaddingScale);

            // Converts the window-space centre to overlay-relative dp, the same space
            // createParticle and getSpriteLayoutParams use.
            Vector2 startPos = new Vector2(centre.x - rootViewLoc[0], centre.y - rootViewLoc[1]);
            startPos.multiplyBy(1.f / mPixelDensity);

            _firstActiveParticle = 0;
            // Every particle starts from the same point; with particleCount 0 the first animate
            // finds nothing active and removes the overlay straight away.
            for (int particle = 0; particle < particleCount; ++particle) {
                createParticle(startPos);
            }

            startAnimationTimer();
        }
    }

    /**
     * Builds one particle with random speed, direction, life, rotation and spin, and adds its view
     * to the overlay at its displaced start position.
     */
    private Particle createParticle(Vector2 parentPosition) {
        // create particle data
        Particle particle = new Particle();
        _particles.add(particle);
        particle.Position = parentPosition;
        float speed = HPSharedUtils.randomFloat(minSpeed, maxSpeed);
        float particleDirection = HPSharedUtils.randomFloat(0.f, 2.f * (float) Math.PI);
        // sin for x and cos for y give a unit vector in a direction uniform over the full circle,
        // scaled by speed.
        particle.Velocity = new Vector2((float) Math.sin(particleDirection), (float) Math.cos(particleDirection)).times(speed);
        // Pushes the particle out along its velocity by initalDisplacement time units; e.g. speed
        // 50 and 0.42 place it 21 dp from the start.
        particle.Position = particle.Position.plus(particle.Velocity.times(initalDisplacement));
        float life = HPSharedUtils.randomFloat(minLife, maxLife);
        // Life falls from 1 to 0 over `life` time units; e.g. life 2.81 gives a decay rate of
        // about 0.356 per unit.
        particle.DecaySpeed = 1.f / life;
        particle.RotationAngle = HPSharedUtils.randomFloat(0.f, 2.f * (float) Math.PI);
        particle.Life = 1.f;
        // Spin is given in turns per time unit and stored in radians.
        particle.RotationSpeed = HPSharedUtils.randomFloat(minRotateSpeed, maxRotateSpeed) * 2.f * (float) Math.PI;

        // create particle view
        particle.View = new ImageView(mContext);
        particle.View.setImageResource(image);

        RelativeLayout.LayoutParams positionSpec = getSpriteLayoutParams(particle);
        setSpriteImageMatrix(particle, positionSpec);
        mRootView.addView(particle.View, positionSpec);
        return particle;
    }

    /**
     * Centres the bitmap on the origin, scales it, rotates about that origin (converted to
     * degrees), then moves it to the view's centre so the sprite spins in place.
     */
    private void setSpriteImageMatrix(Particle particle, RelativeLayout.LayoutParams positionSpec) {
        Matrix matrix = new Matrix();
        particle.View.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postTranslate(-mBitmapWidth / 2.f, -mBitmapHeight / 2.f);
        matrix.postScale(mBitmapScale, mBitmapScale);
        matrix.postRotate(particle.RotationAngle * 180.f / (float) Math.PI, 0, 0);
        matrix.postTranslate(positionSpec.width / 2, positionSpec.height / 2);
        particle.View.setImageMatrix(matrix);
    }

    private void startAnimationTimer() {
        mRegularUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                animate();
            }
        };
        // A new Handler is bound to the looper of the thread that starts the effect, and every
        // later update runs there.
        mHandler = new Handler();
        mHandler.postDelayed(mRegularUpdateRunnable, 16);
    }

    private void animate() {
        // get and clamp delta time
        double animateTime = HPSharedUtils.getTime();
        // Clamping stops a stalled frame from throwing particles far across the screen in one
        // step.
        float deltaTime = HPSharedUtils.clamp((float) (animateTime - _lastAnimateTime), 0.f, 0.1f);
        _lastAnimateTime = animateTime;

        // update any active particle
        boolean hasActive = false;
        // Linear per-frame damping; e.g. damping 0.5 with a delta of 0.016 keeps 0.992 of the
        // velocity, floored at 0 when damping × delta exceeds 1.
        float dampingFactor = Math.max(0.f, 1.f - damping * deltaTime);
        if (_followingSpline) {
            // Advances so the lead sprite covers the whole curve in splineFollowTime time units.
            _followSplineT += deltaTime / splineFollowTime;
            // Past the end the lead sprite is removed and emission stops, while the existing trail
            // keeps fading.
            if (_followSplineT > 1.f) {
                _followSplineT = 1.f;
                mRootView.removeView(_splineLeadParticleView);
                _splineLeadParticleView = null;
                _followingSpline = false;
            }
            else {
                Vector2 splinePos = SplineUtils.GetSplinePos(_XSplneCoef, _YSplneCoef, _followSplineT);
                RelativeLayout.LayoutParams layoutParams = getLeadSpriteLayoutParams(splinePos);
                _splineLeadParticleView.setLayoutParams(layoutParams);

                // Emits one randomised particle per frame at the lead's position, which forms the
                // trail.
                createParticle(splinePos);
                hasActive = true;
            }
        }

        if (_firstActiveParticle >= 0) {
            int newFirstActiveParticle = -1;
            // Particles before _firstActiveParticle are skipped. Dead particles after it are
            // skipped by the null check, and the lowest index that still has a view becomes the
            // next start.
            for (int particle = _firstActiveParticle; particle < _particles.size(); ++particle) {

                final Particle p = _particles.get(particle);
                if (p.View != null) {
                    if (newFirstActiveParticle < 0) {
                        newFirstActiveParticle = particle;
                    }

                    // integrate position
                    p.Position.add(p.Velocity.times(deltaTime));

                    // integrate life decay
                    p.Life -= p.DecaySpeed * deltaTime;

                    // damp velocity
                    p.Velocity.multiplyBy(dampingFactor);

                    // rotate particle
                    p.RotationAngle += p.RotationSpeed * deltaTime;

                    // update alpha
                    float alpha = Math.max(p.Life, 0.f);

                    // Life doubles as alpha, so a particle fades linearly and is removed the frame
                    // its life reaches zero.
                    if (alpha > 0.f) {
                        RelativeLayout.LayoutParams layoutParams = getSpriteLayoutParams(p);
                        p.View.setLayoutParams(layoutParams);
                        setSpriteImageMatrix(p, layoutParams);

                        p.View.setAlpha(alpha);
                        hasActive = true;
                    }
                    else {
                        if (onFinishedCallback != null) {
                            onFinishedCallback.ButtonParticleEffectFinished();
                            onFinishedCallback = null;
                        }

                        mRootView.removeView(p.View);
                        p.View = null;
                    }
                }
            }
            // Becomes -1 when no particle has a view left, which stops further scans.
            _firstActiveParticle = newFirstActiveParticle;
        }

        // post update
        if (hasActive) {
            // The loop is rescheduled only while something is active; otherwise the overlay is
            // detached from its parent and the animation ends.
            mHandler.postDelayed(mRegularUpdateRunnable, 16);
        }
        else {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    @Override
    protected void finalize() {
        LogUtils.e("XX","FINALIZE");
    }

    @NonNull
    private RelativeLayout.LayoutParams getSpriteLayoutParams(Particle particle) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mSpritePixelWidth, mSpritePixelWidth);
        // Offsets by half the view width so the sprite's centre sits on the particle; e.g. X 100
        // dp at density 2 with width 47 gives 200 − 23 = 177 px.
        layoutParams.leftMargin = (int) (particle.Position.X * mPixelDensity - mSpritePixelWidth / 2);
        layoutParams.topMargin = (int) (particle.Position.Y * mPixelDensity - mSpritePixelWidth / 2);
        return layoutParams;
    }

    @NonNull
    private RelativeLayout.LayoutParams getLeadSpriteLayoutParams(Vector2 splinePos) {
        // The lead sprite is sized from splineLeadSize without the padding scale and without an
        // image matrix.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mSpriteLeadPixelWidth, mSpriteLeadPixelWidth);
        layoutParams.leftMargin = (int) (splinePos.X * mPixelDensity - (mSpriteLeadPixelWidth / 2));
        layoutParams.topMargin = (int) (splinePos.Y * mPixelDensity - (mSpriteLeadPixelWidth / 2));
        return layoutParams;
    }

    /**
     * Per-particle state. View becomes null once the particle is removed, and Life runs from 1
     * toward 0.
     */
    private class Particle {
        Vector2 Position;
        Vector2 Velocity;
        float DecaySpeed;
        ImageView View;
        float Life;
        float RotationAngle;
        float RotationSpeed;
    }
}
