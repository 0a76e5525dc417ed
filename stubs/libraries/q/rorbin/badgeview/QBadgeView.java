/*
 * Stand-in for the badgeview library's QBadgeView, which no registry serves: bindTarget puts a
 * red badge with the number over a view (in the view's overlay, so the layout stays as it is);
 * 0 hides it, numbers over 99 show "99+".
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

public class QBadgeView implements Badge {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badge = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private View target;
    private int number;
    private float offset;
    private float textSize;
    private int gravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        this.context = context;
        textSize = px(TypedValue.COMPLEX_UNIT_SP, 10);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The badge is drawn in the target's overlay here, while the library wraps the target in a
     * container view that takes its place in the parent.
     */
    public Badge bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(badge);
        }
        this.target = target;
        target.getOverlay().add(badge);
        return refresh();
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        return refresh();
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        this.offset = isDpValue ? px(TypedValue.COMPLEX_UNIT_DIP, offset) : offset;
        return refresh();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? px(TypedValue.COMPLEX_UNIT_SP, size) : size;
        return refresh();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return refresh();
    }

    private Badge refresh() {
        if (target != null) {
            badge.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.invalidate();
        }
        return this;
    }

    private void drawBadge(Canvas canvas) {
        if (number == 0) {
            return;
        }
        // A negative number is drawn as its digits in this stub, while the library shows a
        // negative number as a small dot with no text.
        String text = number > 99 ? "99+" : String.valueOf(number);
        paint.setTextSize(textSize);
        float height = textSize * 1.4f;
        float width = Math.max(height, paint.measureText(text) + textSize * 0.8f);
        int horizontal = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? offset
                : horizontal == Gravity.RIGHT ? target.getWidth() - width - offset : (target.getWidth() - width) / 2;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float top = vertical == Gravity.TOP ? offset
                : vertical == Gravity.BOTTOM ? target.getHeight() - height - offset : (target.getHeight() - height) / 2;
        paint.setColor(Color.RED);
        canvas.drawRoundRect(left, top, left + width, top + height, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, left + width / 2, top + height / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
