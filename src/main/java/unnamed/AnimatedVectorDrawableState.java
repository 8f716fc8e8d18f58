/*
 * Holds the shared constant state of an animated vector drawable: its changing configurations, a
 * drawable, its animators and a map from each animator to a target name. The state cannot create
 * new drawables.
 */
package unnamed;

import android.animation.Animator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;

final class AnimatedVectorDrawableState extends Drawable.ConstantState {
	int changingConfigs;
	VectorUtils drawable;
	ArrayList<Animator> animators;
	ArrayMap<Animator, String> targetNames;

	public AnimatedVectorDrawableState() {
	}

	/**
	 * Both newDrawable overloads throw IllegalStateException, so any caller that asks this state
	 * to create a drawable fails.
	 */
	@Override
	public final Drawable newDrawable() {
		throw new IllegalStateException("No constant state support for SDK < 23.");
	}

	@Override
	public final Drawable newDrawable(Resources res) {
		throw new IllegalStateException("No constant state support for SDK < 23.");
	}

	@Override
	public final int getChangingConfigurations() {
		// Reports whatever changingConfigs was last set to; it is 0 until assigned.
		return changingConfigs;
	}
}
