/*
 * Turns a server reply string into an ApiResponse, picking which JSON keys to read from the
 * numeric request type passed to parseResponse. Each branch builds a JSONObject from the string,
 * reads one nested object or array, and copies its values into response fields or into lists of
 * ConferenceItem, CallRecord or CacheItem objects. The same response object, together with the
 * root and conferenceData fields, is reused on every call, and this class never clears it, so
 * values from earlier calls remain unless a later branch overwrites them. The recordings branch
 * also writes paging numbers into static AppPrefs fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConferenceParser {
	JSONObject root;
	JSONObject conferenceData;
	/**
	 * Created once per parser and returned by every call, so callers holding an earlier result see
	 * it change when the parser is used again.
	 */
	private final ApiResponse response=new ApiResponse();
	
	/**
	 * Any required key that is missing or of the wrong type makes the org.json getters throw
	 * JSONException, which leaves the method. Fields already written by that call stay set.
	 */
	protected final ApiResponse parseResponse(int requestType,String responseString) throws JSONException{
		int i;
		// A null or empty string skips parsing and takes the "-1" path below. Whitespace-only text
		// counts as non-empty and reaches new JSONObject, which throws.
		if(responseString!=null && !responseString.equals("")){			
			// Set before the switch, so every non-empty reply is marked "1", including error
			// replies of type 10 and request types with no case.
			response.resultCode="1";			
			switch(requestType){
			//new conference service
			case 6:
				root=new JSONObject(responseString);
				// Types 6 and 14 read the same "conference_service" keys into the same fields.
				conferenceData=root.getJSONObject("conference_service");
				response.number=conferenceData.getString("number");			
				response.createdAt=conferenceData.getString("created_at");
				response.updatedAt=conferenceData.getString("updated_at");			
				response.pin=conferenceData.getString("pin");			
				response.adminPin=conferenceData.getString("admin_pin");
				response.listenOnlyPin=conferenceData.getString("listen_only_pin");				
				break;

			//conference service details
			case 14:
				root=new JSONObject(responseString);
				conferenceData=root.getJSONObject("conference_service");
				response.number=conferenceData.getString("number");			
				response.createdAt=conferenceData.getString("created_at");
				response.updatedAt=conferenceData.getString("updated_at");			
				response.pin=conferenceData.getString("pin");			
				response.adminPin=conferenceData.getString("admin_pin");
				response.listenOnlyPin=conferenceData.getString("listen_only_pin");
				break;
				
				
			//conference state
			case 17:
				root=new JSONObject(responseString);
				// State replies use a "conference" object whose locked, muted and recording values
				// must be JSON booleans for getBoolean to succeed.
				conferenceData=root.getJSONObject("conference");
				response.number=conferenceData.getString("number");
				response.locked=conferenceData.getBoolean("locked");
				response.muted=conferenceData.getBoolean("muted");				
				response.recording=conferenceData.getBoolean("recording");
				
				
				break;
				
			//single scheduled conference
			case 1:
				root=new JSONObject(responseString);
				conferenceData=root.getJSONObject("scheduled_conference");			
				response.startsAtDate=conferenceData.getString("starts_at_date");
				response.startTime=conferenceData.getString("start_time");
				response.participant=conferenceData.getString("participant");
				response.participantListenOnly=conferenceData.getString("participant_listen_only");
				response.participantAdmin=conferenceData.getString("participant_admin");
				response.id=conferenceData.getString("id");
				response.timezone=conferenceData.getString("timezone");
				response.subject=conferenceData.getString("subject");
				response.lengthInSec=conferenceData.getString("length_of_in_sec");
				response.displayStatus=conferenceData.getString("display_status");
				response.message=conferenceData.getString("message");	
				// Marks the response as holding one scheduled conference. Nothing in this method
				// sets the flag back to false.
				response.scheduledConference=true;
				break;
				
				
			//pins and asterisk options
			case 3:				
				root=new JSONObject(responseString);
				conferenceData=root.getJSONObject("conference_service");
				response.pin=conferenceData.getString("pin");
				response.adminPin=conferenceData.getString("admin_pin");
				response.listenOnlyPin=conferenceData.getString("listen_only_pin");
				// ast_options is optional. If it is missing or malformed, the failure is swallowed
				// and asteriskOptions stays null.
				response.asteriskOptions=null;
				try{JSONObject ast_options=conferenceData.getJSONObject("ast_options");
				response.asteriskOptions=ast_options.getString("asterisk_options");
				}catch(Exception e){}
				break;

			//plain message
			case 4:
			case 8:
				// Types 4 and 8 share this branch and keep only the top-level "message" string.
				root=new JSONObject(responseString);
				response.message=root.getString("message");
				break;
				
				
				//access numbers
				case 12:
					root=new JSONObject(responseString);
					JSONArray numberArray=root.getJSONArray("access_numbers");
					// A fresh map replaces any earlier one. Keys are array positions, and each
					// value is the four fields joined with commas, so an entry {number 100, city
					// X, area_code 2, country Y} at index 0 becomes 0 -> "100,X,2,Y".
					response.accessNumbers=new HashMap<Integer, String>();
					for (i=0;i<numberArray.length();i++){
						JSONObject json = numberArray.getJSONObject(i);				                
				                response.accessNumbers.put(i, json.getString("number")+","+json.getString("city")+","+json.getString("area_code")+","+json.getString("country"));
					}
					break;
					
					//access numbers
					case 21:
						root=new JSONObject(responseString);
						JSONArray scheduledNumberArray=root.getJSONArray("access_numbers");
						// Type 21 reads the same "access_numbers" layout as type 12 into the same
						// map.
						response.accessNumbers=new HashMap<Integer, String>();
						for (i=0;i<scheduledNumberArray.length();i++){
							JSONObject json = scheduledNumberArray.getJSONObject(i);				                
					                response.accessNumbers.put(i, json.getString("number")+","+json.getString("city")+","+json.getString("area_code")+","+json.getString("country"));
						}
						break;					
				
				//users in a conference
				case 16:
					root=new JSONObject(responseString);
					JSONArray userArray=root.getJSONArray("conference_users");
					response.conferenceUsers=new ArrayList<ConferenceItem>();
					for(i=0;i<userArray.length();i++){
						// The cast throws ClassCastException, not JSONException, if an array
						// element is not an object.
						conferenceData=(JSONObject)userArray.get(i);
						ConferenceItem item=new ConferenceItem();
						item.userRole=conferenceData.getString("user_role");
						item.muted=conferenceData.getBoolean("muted");
						item.conferenceNumber=conferenceData.getString("conference_number");
						item.uuid=conferenceData.getString("uuid");
						item.userType=conferenceData.getString("user_type");
						item.callerIdName=conferenceData.getString("caller_id_name");
						item.callerIdNumber=conferenceData.getString("caller_id_number");
						response.conferenceUsers.add(item);
					}
					break;
					//conference report
					case 19:
						root=new JSONObject(responseString);
						JSONArray reportArray=root.getJSONArray("conference_cdr_records");
						CallRecord record;
						// Report and recording replies both fill callRecords, so whichever of
						// types 19 and 20 ran last decides its contents.
						response.callRecords=new ArrayList<CallRecord>();
						for(i=0;i<reportArray.length();i++){
							record=new CallRecord();
							conferenceData=(JSONObject)reportArray.get(i);
							record.duration=conferenceData.getString("duration");
							record.eventTime=conferenceData.getString("event_time");
							record.src=conferenceData.getString("src");
							response.callRecords.add(record);
						}
						break;
						//conference recordings
					case 20:
						root=new JSONObject(responseString);
						JSONArray recordArray=root.getJSONArray("recorded_conferences");
						CallRecord recording;
						response.callRecords=new ArrayList<CallRecord>();
						for(i=0;i<recordArray.length();i++){
							recording=new CallRecord();
							conferenceData=(JSONObject)recordArray.get(i);
							recording.duration=conferenceData.getString("duration");
							// For recordings, eventTime comes from "recorded_at" and link is also
							// filled. Report records from type 19 leave link unset.
							recording.link=conferenceData.getString("link");
							recording.eventTime=conferenceData.getString("recorded_at");
							// Read inside the loop, so these paging values are updated only when
							// the recordings array has at least one element. An empty page leaves
							// AppPrefs unchanged.
							AppPrefs.currentPage=root.getInt("current_page");
							AppPrefs.totalPages=root.getInt("total_pages");
							response.callRecords.add(recording);
						}
						break;
						
						
						
				//list of scheduled conferences
				case 5:
					// The list is replaced before the string is parsed. A malformed reply
					// therefore still leaves an empty list in place of the previous one.
					response.scheduledConferences=new ArrayList<CacheItem>();						
					root=new JSONObject(responseString);					
					JSONArray jarray=root.getJSONArray("scheduled_conferences");
					for(i=0;i<jarray.length();i++){
						JSONObject json = jarray.getJSONObject(i);
						CacheItem item=new CacheItem();
						item.startsAtDate=json.getString("starts_at_date");							
						
						item.startsAtTime=json.getString("starts_at_time");
						
						item.participantAdmin=json.getString("participant_admin");
						item.participant=json.getString("participant");
						item.participantListenOnly=json.getString("participant_listen_only");
						
						item.id=json.getString("id");
						
						item.timezone=json.getString("timezone");							
						item.subject=json.getString("subject");						
						item.lengthInSec=json.getString("length_of_in_sec");						
						
						item.displayStatus=json.getString("display_status");										
						item.message=json.getString("message");	
						item.conferenceServiceNumber=json.getString("conference_service_number");
						item.userPin=json.getString("user_pin");
						item.adminPin=json.getString("admin_pin");
						item.listenOnlyPin=json.getString("listen_only_pin");
						response.scheduledConferences.add(item);	
					}
					break;					

			//user login
			case 11:
				root=new JSONObject(responseString);
				conferenceData=root.getJSONObject("user_login");
				response.id=conferenceData.getString("user_id");
				response.login=conferenceData.getString("login");
				response.status=conferenceData.getString("status");
				response.membershipType=conferenceData.getString("membership_type");
				// Whether the account has a conference service comes as a JSON boolean.
				response.conferenceService=conferenceData.getBoolean("conference_service");
				break;
				
				
				//user account details
				case 9:
					root=new JSONObject(responseString);
					conferenceData=root.getJSONObject("user");
					response.createdAt=conferenceData.getString("created_at");
					response.activatedAt=conferenceData.getString("activated_at");
					response.lastLogin=conferenceData.getString("last_login");
					// lastLogin and lastLoginDate both come from the same "last_login" value.
					response.lastLoginDate=conferenceData.getString("last_login");
					response.updatedAt=conferenceData.getString("updated_at");
					response.membershipType=conferenceData.getString("membership_type");
					response.id=conferenceData.getString("id");
					response.timezone=conferenceData.getString("timezone");
					response.status=conferenceData.getString("status");
					response.email=conferenceData.getString("email");								
					break;
					
					//user account update
					case 13:
						root=new JSONObject(responseString);
						// No field is copied. The branch only requires a "user" object to exist,
						// otherwise getJSONObject throws.
						conferenceData=root.getJSONObject("user");
						break;
					
			//error response
			case 10:
				root=new JSONObject(responseString);		
                String errorMessage;
                // Only an "error_desc" key takes this branch.
                if(root.has("error_desc")){                	
                    // "error_desc" may hold a list or a single value. optJSONArray returns null
                    // for a non-array, which sends the plain string through getString. A list has
                    // its items joined with ". ".
                    JSONArray errorArray=root.optJSONArray("error_desc");
                    if(errorArray==null)
                        errorMessage=root.getString("error_desc");
                    else
                        errorMessage=errorArray.join(". ");
                }
                else{
                    // Without "error_desc", the reply must have a "description" key or
                    // JSONException is thrown.
                    errorMessage=root.getString("description");
                }	            
	            
	            response.errorDescription=errorMessage;
				break;
				

			//scheduled conference details
			case 7:
				root=new JSONObject(responseString);
				conferenceData=root.getJSONObject("scheduled_conference");
				response.startsAtDate=conferenceData.getString("starts_at_date");
				response.startTime=conferenceData.getString("start_time");
				response.participant=conferenceData.getString("participant");
				response.participantAdmin=conferenceData.getString("participant_admin");
				response.participantListenOnly=conferenceData.getString("participant_listen_only");
				response.id=conferenceData.getString("id");
				// In scheduled details, number is taken from "conference_service_number", and the
				// pins go to the separate scheduled pin fields rather than pin and adminPin.
				response.number=conferenceData.getString("conference_service_number");  
				response.timezone=conferenceData.getString("timezone");							
				response.subject=conferenceData.getString("subject");						
				response.lengthInSec=conferenceData.getString("length_of_in_sec");
				response.displayStatus=conferenceData.getString("display_status");										
				response.message=conferenceData.getString("message");
				response.userPin=conferenceData.getString("user_pin");
				response.scheduledAdminPin=conferenceData.getString("admin_pin");
				response.scheduledListenOnlyPin=conferenceData.getString("listen_only_pin");
				break;

			// Unknown request types return the response with resultCode "1" and every other field
			// left as it was.
			default:
				break;
				
			}
			return response;
		}else{
			// Both fields are written on the shared response. Fields from earlier successful calls
			// are not cleared.
			response.resultCode="-1";
			response.errorDescription="No response from server";
			return response;
		}
	}
}
