/*
 * Validates the create-schedule form and sends it as a create or update request. The click checks
 * three things in order: at least one invitee, a non-empty title, and a start date and time not
 * before now. It stops with a toast at the first failure. It then fills an ApiRequest from the
 * activity's fields and sorts invitee keys into speaker, listener and admin lists by role. When
 * isEditing is set, the request carries confId and goes to ConferenceUpdateTask; otherwise it goes
 * to ConferenceCreateTask. Either is sent only with at least one participant, a network
 * connection, and minuteValue and hourValue both zero.
 */
package com.prinonix.conference;

import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import unnamed.ApiRequest;
import unnamed.AppPrefs;
import unnamed.Invitee;

final class CreateConferenceClickListener
    implements android.view.View.OnClickListener
{

    final CreateScheduleActivity activity;

    CreateConferenceClickListener(CreateScheduleActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // The keyboard is hidden first, so it closes even when a check below stops the click.
        CountrylistActivity.hideKeyboard(activity);
        // This counts activity.invitees, the same list whose roles the type listener sets.
        if(activity.invitees.size() == 0)
        {
            activity.showToast("At leaset one attendee required", false);
            return;
        }
        // A null or empty title stops the click; text of only spaces passes.
        if(activity.titleInput.getText() == null || activity.titleInput.getText().toString().equals(""))
        {
            activity.showToast("Enter conference name", false);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        // activity.date (yyyy-MM-dd) and startTime (HH:mm) are joined with no separator, which is
        // why the pattern has none between dd and HH.
        String dateTime = (new StringBuilder()).append(activity.date).append(activity.startTime).toString();
        Date selectedDate;
        try
        {
            selectedDate = (new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US)).parse(dateTime);
            Log.e("SBScheduleActivity", "current date:" + date + "selected date:" + selectedDate);
        }
        catch(ParseException parseexception)
        {
            // An unparsable date falls back to the current instant, which compares equal to date
            // and so passes the check below.
            selectedDate = date;
        }
        // The comparison is to the minute, against a now that has seconds. A start in the current
        // minute parses to second zero, which is earlier than now, so it is refused.
        if(selectedDate.compareTo(date) < 0)
        {
            activity.showToast("Please select conference time greater than the current time", false);
            return;
        }
        ApiRequest apirequest = new ApiRequest();
        // The subject and message go through AppPrefs.encodeText; the date and time are sent
        // exactly as stored.
        apirequest.subject = AppPrefs.encodeText(activity.titleInput.getText().toString());
        apirequest.startsAtDate = activity.date;
        apirequest.startsAtTime = activity.startTime;
        String timeZone = activity.timeZoneText.getText().toString();
        // The time zone text must contain " (" with the zone id before it, and the id is the
        // trimmed prefix. Without " (", indexOf returns -1 and substring throws.
        apirequest.timezone = timeZone.substring(0, timeZone.indexOf(" (")).trim();
        apirequest.userId = AppPrefs.userId;
        apirequest.message = AppPrefs.encodeText(activity.descriptionInput.getText().toString());
        // attendee types: 0 = participant, 1 = listen-only, 2 = admin
        String speakers = "";
        String admins = "";
        String listeners = "";
        // Three passes sort invitees by role into comma-terminated key lists: 0 speakers, 1
        // listeners, 2 admins. Other roles are left out. Example: a(0), b(2), c(0) give speakers
        // "a,c," and admins "b,".
        Iterator speakerIterator = activity.invitees.iterator();
        do
        {
            if(!speakerIterator.hasNext())
                break;
            Invitee attendee = (Invitee)speakerIterator.next();
            if(attendee.role == 0)
                speakers = (new StringBuilder()).append(speakers).append(attendee.key).append(",").toString();
        } while(true);
        Iterator listenerIterator = activity.invitees.iterator();
        do
        {
            if(!listenerIterator.hasNext())
                break;
            Invitee attendee = (Invitee)listenerIterator.next();
            if(attendee.role == 1)
                listeners = (new StringBuilder()).append(listeners).append(attendee.key).append(",").toString();
        } while(true);
        Iterator adminIterator = activity.invitees.iterator();
        do
        {
            if(!adminIterator.hasNext())
                break;
            Invitee attendee = (Invitee)adminIterator.next();
            if(attendee.role == 2)
                admins = (new StringBuilder()).append(admins).append(attendee.key).append(",").toString();
        } while(true);
        // Both branches trim the trailing comma from each list, so "a,c," becomes "a,c" and an
        // empty list stays empty.
        if(activity.isEditing)
        {
            // An empty speaker list leaves participants empty and shows a toast. The send
            // condition below then fails as well, so nothing is sent.
            if(speakers.length() == 0)
            {
                apirequest.participants = speakers.substring(0, speakers.length());
                activity.showToast("Participant can't be blank", false);
            } else
            {
                apirequest.participants = speakers.substring(0, -1 + speakers.length());
            }
            if(admins.length() == 0)
                apirequest.adminParticipants = admins.substring(0, admins.length());
            else
                apirequest.adminParticipants = admins.substring(0, -1 + admins.length());
            if(listeners.length() == 0)
                apirequest.listenOnlyParticipants = listeners.substring(0, listeners.length());
            else
                apirequest.listenOnlyParticipants = listeners.substring(0, -1 + listeners.length());
            // Only the edit path sets targetId, which names the conference being updated.
            apirequest.targetId = activity.confId;
            // A request is sent only when both hold: at least one participant and the device is
            // online.
            if(speakers.length() != 0 && AppPrefs.isOnline(activity.getApplicationContext()))
            {
                // Sending needs minuteValue and hourValue both 0. Otherwise, a minuteValue of 1
                // gives the date toast, or else an hourValue of 1 gives the time toast. Any other
                // combination neither sends nor shows anything.
                if(activity.minuteValue == 0 && activity.hourValue == 0)
                    (new ConferenceUpdateTask(activity)).execute(new ApiRequest[] {
                        apirequest
                    });
                else
                if(activity.minuteValue == 1)
                    AppPrefs.showToast("Please select date greater than current date", false, activity.getApplicationContext());
                else
                if(activity.hourValue == 1)
                    AppPrefs.showToast("Please select time greater than current time", false, activity.getApplicationContext());
            } else if(speakers.length() != 0)
            {
                // With participants but no connection, only the connection toast appears.
                AppPrefs.showToast(activity.getString(R.string.internet_not_available), false, activity.getApplicationContext());
            }
        } else
        {
            // The create path builds the lists the same way as the edit path, but sets no
            // targetId.
            if(speakers.length() == 0)
            {
                apirequest.participants = speakers.substring(0, speakers.length());
                activity.showToast("Participant can't be blank", false);
            } else
            {
                apirequest.participants = speakers.substring(0, -1 + speakers.length());
            }
            if(admins.length() == 0)
                apirequest.adminParticipants = admins.substring(0, admins.length());
            else
                apirequest.adminParticipants = admins.substring(0, -1 + admins.length());
            if(listeners.length() == 0)
                apirequest.listenOnlyParticipants = listeners.substring(0, listeners.length());
            else
                apirequest.listenOnlyParticipants = listeners.substring(0, -1 + listeners.length());
            if(speakers.length() != 0 && AppPrefs.isOnline(activity.getApplicationContext()))
            {
                // The gate is the same as on the edit path: with both flags 0 the request goes to
                // ConferenceCreateTask, and with a set flag its toast is shown instead.
                if(activity.minuteValue == 0 && activity.hourValue == 0)
                    (new ConferenceCreateTask(activity)).execute(new ApiRequest[] {
                        apirequest
                    });
                else
                if(activity.minuteValue == 1)
                    AppPrefs.showToast("Please select date greater than current date", false, activity.getApplicationContext());
                else
                if(activity.hourValue == 1)
                    AppPrefs.showToast("Please select time greater than current time", false, activity.getApplicationContext());
            } else if(speakers.length() != 0)
            {
                AppPrefs.showToast(activity.getString(R.string.internet_not_available), false, activity.getApplicationContext());
            }
        }
    }
}
