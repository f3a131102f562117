package app.bible.text;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

/**
 * Fragment that records whether its enter/exit animation is running, exposed through isAnimating.
 */
public class AnimatedFragment extends Fragment {
    public String tag;
    private boolean animating = false;

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the flag whenever onDetach runs, in case onAnimationEnd never fired.
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = super.onCreateAnimation(transit, enter, nextAnim);
        // If the superclass gives no animation, the nextAnim resource is loaded. 0 means no
        // animation was requested, and getActivity() must be non-null to load it.
        if (animation == null && nextAnim != 0 && getActivity() != null) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }
        if (animation != null) {
            // Replaces any listener already set on this animation.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation a) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationStart(Animation a) {
                    animating = true;
                }
            });
        }
        return animation;
    }
}
