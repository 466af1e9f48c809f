/*
 * Builds and broadcasts a convert event in one step: the constructor stores the converted object
 * and the event type, registers the ConvertEventDispatcher singleton as observer and notifies it
 * with the object.
 */
package unnamed;

import com.alibaba.selrovel.photokit.convert.ConvertEventDispatcher;
import com.alibaba.selrovel.photokit.convert.ConvertEventType;
import com.alibaba.selrovel.photokit.convert.ConvertedObject;

import java.util.Observable;

public class ConvertEventNotification extends Observable{
	public ConvertedObject convertedObject;
	public ConvertEventType eventType;
	
	public ConvertEventNotification(ConvertedObject object,ConvertEventType eventType){
		this.convertedObject = object;
		this.eventType = eventType;
		super.addObserver(ConvertEventDispatcher.getInstance());
		// Observable ignores notifyObservers unless setChanged ran first. Notification happens
		// only here, so the later setters send nothing.
		super.setChanged();
		super.notifyObservers(convertedObject);
	}

	public ConvertEventType getEventType() {
		return eventType;
	}
	
	public ConvertedObject getConvertedObject() {
		return convertedObject;
	}

	public void setEventType(ConvertEventType eventType) {
		this.eventType = eventType;
	}

	public void setConvertedObject(ConvertedObject convertedObject) {
		this.convertedObject = convertedObject;
	}
}
