/*
 * Base model for accessibility controls that get their display value, desk command id and focus id
 * through reflection. Each is a public no-argument method, looked up by name on a target object
 * that defaults to the model itself. The display method is resolved when its name or target is
 * set, and callDisplayMethod invokes it and fires DATA_CHANGE with the result. Command and focus
 * methods are resolved lazily from a ControlInfo and cached. Blanking combines the path type read
 * from areaSectionModes with flags that subclasses override, and activate and cleanup register and
 * unregister the ADV keys with ConsoleMsgDistributor.
 */
package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.AreaSectionModes;
import com.welvevia.adv.datatypes.AreaSectionPathPSM;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.accessibility.mvc.controllers.ControlInfo;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullAreaSectionModes;
import com.welvevia.consolepc.accessibility.mvc.nullables.NullInputStream;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.PanelPathInfoModel;
import com.welvevia.util.DeskConstants;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

abstract public class AbstractViControlModel extends AbstractDisplayModel implements ViControlModel {
    
    /**
     * Subclasses and the setADVBaseKey overloads add to this set, and activate registers the whole
     * set at once.
     */
    protected final transient Set<ADVKey> keys = new HashSet<ADVKey>();

    protected transient String displayMethodName;
    protected transient String controlMethodName;
    /**
     * -1 means no index has been assigned yet; DynamicsViControlModel relies on it to accept only
     * the first setADVIndex call.
     */
    protected transient int advIndex = -1;
    
    protected transient Method controlMethod;
    /**
     * Every target starts as this model, so method names resolve against the concrete subclass
     * unless a setter redirects them.
     */
    protected transient Object controlMethodTarget = this;
    
    protected transient Method displayMethod;
    protected transient Object displayMethodTarget = this;
    
    protected transient Method focusMethod;
    protected transient Object focusMethodTarget = this;
    
    protected AreaSectionModes areaSectionModes;
    
    private boolean active ;
    
    public AbstractViControlModel() {
        try {
            // Gives path queries a modes object to read before real modes arrive; if building it
            // throws IOException, the exception is ignored and areaSectionModes stays null.
            areaSectionModes = new NullAreaSectionModes(new NullInputStream());
        } catch (IOException ioex) {
        }
    }
    
    public void callDisplayMethod() {

        // If no display method has been resolved, invokeMethod logs and returns null, and the
        // event below still fires with that null.
        Object result = invokeMethod(displayMethod, displayMethodTarget);
        fireEventChanged(DATA_CHANGE, result);
    }

    public Set<ADVKey> getADVKeys() {
        return keys;
    }

    public void setADVBaseKey(ADVBaseKey key) {
        getADVKeys().add(new ADVKey(key));
    }

    
    public void setADVBaseKey(ADVBaseKey key, int ADVindex) {
        getADVKeys().add(new ADVKey(key, ADVindex));
    }

	
	public void setDisplayMethodName(String methodName) {

		displayMethodName = methodName;
		// A null name is skipped, so the display method stays unresolved until a real name
		// arrives.
		buildDisplayMethod(methodName, displayMethodTarget);
	}

	
	public void setDisplayMethodTarget(Object target) {

		displayMethodTarget = target;
		// Re-resolves the stored name on the new target, so setting the target after the name
		// binds the same-named method on the target's class.
		buildDisplayMethod(displayMethodName, displayMethodTarget);
	}

	
	private void buildDisplayMethod(String methodName, Object target) {

		if (methodName == null)
			return;

		try {
			// getMethod finds only public methods with no parameters; when the lookup fails,
			// displayMethod keeps its previous value.
			displayMethod = target.getClass().getMethod(methodName);
		}
		catch (SecurityException security) {
		}
		catch (NoSuchMethodException noSuch) {

			WelveviaLogger.error(
					LoggingCategory.ACCESSIBILITY_MODULE,
					"No such display method '" + methodName + "' in target class "
							+ displayMethodTarget.getClass());

		}
	}


	public DeskControlId buildDeskControlId(ControlInfo controlInfo) {
		
		// A blanked control yields EMPTY before any reflection is done.
		if(isControlBlanked()) {
	    	return DeskControlId.EMPTY;		
		}
		
		// The cached method is reused only while its name matches the ControlInfo command name; a
		// different name causes a fresh lookup on the current target.
		if(controlMethod == null || !controlInfo.getCommandMethodName().equals(controlMethod.getName())) {
			try {
				controlMethod = controlMethodTarget.getClass().getMethod(controlInfo.getCommandMethodName());
			} catch (SecurityException e) {
				// Should not happen
				WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "AbstractViControlModel.buildDeskControlId() SecurityException ");
				return DeskControlId.EMPTY;
			}
	    	catch (NoSuchMethodException noSuch) {
				WelveviaLogger.error(
						LoggingCategory.ACCESSIBILITY_MODULE,
						"No such command method '" + controlInfo.getCommandMethodName() + "' in target class "
								+ controlMethodTarget.getClass());
				return DeskControlId.EMPTY;
			}
		}
		
        // invokeMethod returns null on any failure, so callers can get null here instead of EMPTY.
        return (DeskControlId) invokeMethod(controlMethod, controlMethodTarget);
    }

    
	public DeskControlId buildFocusControlId(ControlInfo controlInfo) {

		if (controlInfo.getFocusMethodName() == null)
			return DeskControlId.EMPTY;

		// Unlike the command method, the focus method is looked up once and then reused whatever
		// focus name later ControlInfo objects carry.
		if (focusMethod == null) {
			try {
				focusMethod = focusMethodTarget.getClass().getMethod(controlInfo.getFocusMethodName());
			}
			catch (SecurityException e) {
				// Should not happen
				WelveviaLogger.error(
						LoggingCategory.ACCESSIBILITY_MODULE,
						"AbstractViControlModel.buildFocusControlId() SecurityException ");
				return DeskControlId.EMPTY;
			}
			catch (NoSuchMethodException noSuch) {
				WelveviaLogger.error(
						LoggingCategory.ACCESSIBILITY_MODULE,
						"AbstractViControlModel.buildFocusControlId() NoSuchMethodException ");
				return DeskControlId.EMPTY;
			}
		}

		return (DeskControlId) invokeMethod(focusMethod, focusMethodTarget);
	}
    
    
    public void setADVIndex(int index) {
        advIndex = index;
    }


    public boolean isControlBlanked()  {
        DeskConstants.PathType path = fetchPathType();
		// True when the subclass reports no path and blanks in that case, or when the current path
		// type matches a type the subclass blanks for. Example: DynamicsViControlModel on a
		// REMOTE_CHANNEL path returns true through the last clause.
		return (isPathUnAvailable() && isBlankedForNoPath())
                || (isBlankedForMainPath() && path.equals(DeskConstants.PathType.MAIN))
                || (isBlankedForAuxPath() && path.equals(DeskConstants.PathType.AUX))
                || (isBlankedForGroupPath() && path.equals(DeskConstants.PathType.GROUP))
                || (isBlankedForTrackPath() && path.equals(DeskConstants.PathType.TRACK))
                || (isBlankedForRemotePath() && path.equals(DeskConstants.PathType.REMOTE_CHANNEL));
    }

    public DeskConstants.PathType fetchPathType() {

        // Reads the path of area 0, section 0 from the most recently stored modes.
        return areaSectionModes.getAreaSectionPath(0, 0).getPathID().getType();
    }

    public int fetchPathID() {

        return areaSectionModes.getAreaSectionPath(0, 0).getPathID().getNumber();
    }

    protected AreaSectionPathPSM getCurrentAreaSectionPathPSM() {

        return PanelPathInfoModel.getInstance().getAreaSectionInfo(getPanelId(),  getSectionId());
    }

    public boolean isPathMain() {

        return fetchPathType().equals(DeskConstants.PathType.MAIN);

    }
    public boolean isPathGroup() {

        return fetchPathType().equals(DeskConstants.PathType.GROUP);
    }

    public boolean isPathAux() {
        return fetchPathType().equals(DeskConstants.PathType.AUX);
    }

    public boolean isPathTrack() {

        return fetchPathType().equals(DeskConstants.PathType.TRACK);
    }

    // These will ALWAYS return false unless overriden in subclasses
    public boolean isPathUnAvailable() {

		return false;
	}

	public boolean isBlankedForNoPath() {

		return false;
	}

	public boolean isBlankedForGroupPath() {

		return false;
	}

	public boolean isBlankedForMainPath() {

		return false;
	}

	public boolean isBlankedForAuxPath() {

		return false;
	}

	public boolean isBlankedForTrackPath() {

		return false;
	}

	public boolean isBlankedForRemotePath() {

		return false;
	}

	public void activate() {
		// The flag stops repeated activate calls from registering the keys with the distributor
		// more than once.
		if (!active) {
			active = true;
			ConsoleMsgDistributor.getInstance().addListener(getADVKeys(), this, true);
		}
	}

	public void cleanup() {
		// Clearing the flag lets a later activate register again; the keys are removed with the
		// same trailing true argument used when they were added.
		active = false;
		super.cleanup();
		ConsoleMsgDistributor.getInstance().removeListener(getADVKeys(), this, true);
	}

	// Generic method to invoke a target object method
	private Object invokeMethod(Method method, Object target) {
		// A null method or target is logged and gives null instead of throwing.
		if (method == null) {
			WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "AbstractViControlModel.invokeMethod() method should not be null ");
			return null;
		}

		if (target == null) {
			WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "AbstractViControlModel.invokeMethod() target should not be null ");
			return null;
		}

		try {
			return method.invoke(target);
		}
		catch (IllegalArgumentException e) {
			// Should not happen
			WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "AbstractViControlModel.invokeMethod() IllegalArgumentException " + method);
		}
		catch (IllegalAccessException e) {
			// Should not happen
			WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "AbstractViControlModel.invokeMethod() IllegalAccessException " + method);
		}
		catch (InvocationTargetException e) {
			// An exception thrown inside the invoked method arrives wrapped here and is only
			// logged, so the caller gets null.
			WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "AbstractViControlModel.invokeMethod() InvocationTargetException " + method);
		}

		return null;
	}
	
	public DeskControlId dummyControlMethod() {
		return new DeskControlId(5, 6, 7);
	}

	public void setControlMethodTarget(Object controlMethodTarget) {
		this.controlMethodTarget = controlMethodTarget;
	}
	
	public void setFocusMethodTarget(Object focusMethodTarget) {
		this.focusMethodTarget = focusMethodTarget;
	}

	public boolean isActive() {
		return active;
	}
    
	            
}
