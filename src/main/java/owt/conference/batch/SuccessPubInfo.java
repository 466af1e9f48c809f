/*
 * Gathers string attributes and string extras in two separate maps, next to a callback typed for a
 * publication result; the getters return the live maps, so entries added later are visible to
 * anyone already holding them.
 */
package owt.conference.batch;

import java.util.HashMap;
import java.util.Map;

import owt.base.ActionCallback;

import unnamed.PublicationInfo2;

public class SuccessPubInfo{
  public Map<String, String> attributes = new HashMap<>();
  /**
   * Stays null until setCallback is called or the field is assigned directly.
   */
  public ActionCallback< PublicationInfo2> callback;
  public Map<String, String> extras = new HashMap<>();
  public void putAttribute(String key, String value){
    attributes.put(key, value);
  }
  public void putExtra(String key, String value){
    extras.put(key, value);
  }
  public Map<String, String> getAttributes(){return attributes;}
  public  ActionCallback<PublicationInfo2> getCallback(){return callback;}
  public Map<String, String> getExtras(){
    return extras;
  }
  public void setCallback( ActionCallback<PublicationInfo2> callback){ this.callback = callback;}
}
