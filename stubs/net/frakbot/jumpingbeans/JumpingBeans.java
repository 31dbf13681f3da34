// Stand-in for the JumpingBeans library: makes a range of a TextView's characters jump, one after
// another, in a loop (e.g. "Loading..." with jumping dots).
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class JumpingBeans {

    private JumpingBeans() {
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public static final class Builder {

        private final TextView textView;
        private int start;
        private int end;
        private int loopDuration = 1300;

        private Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder appendJumpingDots() {
            CharSequence text = textView.getText();
            textView.setText(text + "...");
            start = text.length();
            end = start + 3;
            return this;
        }

        public Builder makeTextJump(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLoopDuration(int loopDuration) {
            this.loopDuration = loopDuration;
            return this;
        }

        public JumpingBeans build() {
            SpannableString text = new SpannableString(textView.getText());
            int from = Math.max(0, start);
            int to = Math.min(text.length(), end);
            float height = textView.getTextSize() / 3;
            List<ValueAnimator> animators = new ArrayList<>();
            for (int i = from; i < to; i++) {
                JumpingSpan span = new JumpingSpan();
                text.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Up over the first third of the loop, down over the second, still for the last.
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f, 0f, 0f);
                animator.setDuration(loopDuration);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setStartDelay((long) loopDuration * (i - from) / (3L * (to - from)));
                animator.addUpdateListener(animation -> {
                    CharSequence shown = textView.getText();
                    // Once the text is replaced this character no longer shows, so it stops.
                    if (!(shown instanceof Spanned) || ((Spanned) shown).getSpanStart(span) < 0) {
                        animation.cancel();
                        return;
                    }
                    span.shift = -Math.round(height * (float) animation.getAnimatedValue());
                    textView.invalidate();
                });
                animators.add(animator);
            }
            textView.setText(text);
            for (ValueAnimator animator : animators) {
                animator.start();
            }
            // The returned object has no methods, unlike the library's JumpingBeans, which offers
            // stopJumping(); here the animators stop only once the text is replaced.
            return new JumpingBeans();
        }
    }

    private static final class JumpingSpan extends MetricAffectingSpan {

        int shift;

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.baselineShift += shift;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.baselineShift += shift;
        }
    }
}
