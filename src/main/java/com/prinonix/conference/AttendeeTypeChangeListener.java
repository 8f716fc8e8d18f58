package com.prinonix.conference;

import android.widget.RadioGroup;

import unnamed.Invitee;

/**
 * Stores a row's chosen type in its Invitee role. Admin or listen-only is refused when the
 * matching pin is missing.
 */
final class AttendeeTypeChangeListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final AttendeeListAdapter adapter;
    final ScheduleViewHolder holder;

    AttendeeTypeChangeListener(AttendeeListAdapter adapter, ScheduleViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int checkedId)
    {
        // The position comes from the tag set in getView, not from the holder, since rows are
        // recycled.
        int position = ((Integer)radiogroup.getTag()).intValue();
        Invitee attendee = adapter.activity.invitees.get(position);
        switch(checkedId)
        {
        case R.id.radioP:
            attendee.role = 0;
            break;

        case R.id.radioA:
            // Without an admin pin the role is unchanged, and the second switch re-checks the
            // previous button.
            if(CreateScheduleActivity.hasAdminPin(adapter.activity))
            {
                attendee.role = 2;
            } else
            {
                adapter.activity.showToast("Your Admin pin is blank. You won't be able to select 'Admin' participant type.", false);
            }
            break;

        case R.id.radioL:
            if(CreateScheduleActivity.hasListenOnlyPin(adapter.activity))
            {
                attendee.role = 1;
            } else
            {
                adapter.activity.showToast("Your Listen-Only pin is blank. You won't be able to select 'Listen-Only' participant type.", false);
            }
            break;

        default:
            break;
        }
        // keep the checked button in line with the stored type
        switch(attendee.role)
        {
        case 0:
            // check() fires this listener again, but the repeat stores the same role. RadioGroup
            // ignores a check of the already-checked id, so the recursion stops.
            holder.typeGroup.check(R.id.radioP);
            break;

        case 1:
            holder.typeGroup.check(R.id.radioL);
            break;

        case 2:
            holder.typeGroup.check(R.id.radioA);
            break;

        default:
            break;
        }
    }
}
