/*
 * Holds a single TextView reference, in the label field.
 */
package com.prinonix.conference;

import android.widget.TextView;

public final class AttendeeTextHolder
{

    TextView label;
}
