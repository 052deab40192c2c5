// Stand-in for MPAndroidChart's Description (not served by any registry here).
package com.github.mikephil.charting.components;

/**
 * The description text of a chart; only whether it is enabled is kept.
 */
public class Description extends ComponentBase {
}
