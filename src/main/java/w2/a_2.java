/*
 * Abstract base that keeps a View and, once in its constructor, gets a TimeInterpolator and three
 * int durations through d_2 from that view's Context. Subclasses can read b, c, d and e.
 */
package w2;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

public abstract class a_2
{
 // durations in ms, read from theme attributes with fallbacks
 protected final int c; 
 protected final int d; 
 protected final int e; 
 private final TimeInterpolator a; 
 protected final View b; 
 
 public a_2(View view)
 {
  this.b = view;
  Context context = view.getContext();
  a = d_2.g(context, k2.a_2.F,
   O.a_2.a(0.0f, 0.0f, 0.0f, 1.0f));
  
  // The literal values passed here are 300, 150 (6*25) and 100 (4*25).
  c = d_2.f(context, k2.a_2.x,300);
  d = d_2.f(context, k2.a_2.A,6*25);
  e = d_2.f(context, k2.a_2.z,4*25);
 }
}
