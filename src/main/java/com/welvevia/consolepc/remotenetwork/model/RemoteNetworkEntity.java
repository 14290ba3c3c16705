/*
 * Holds the display state of one remote network, keyed by an id that never changes after
 * construction, with a primary and a secondary side that each carry an IP, a status, a connected
 * name and a current and maximum latency. Each incoming message kind has its own constructor and
 * update overload. The package-private constructors take the id from the message and then call the
 * matching update, so an entity built from one message kind keeps the field defaults for
 * everything else until other messages arrive. Status and latency messages are routed to the
 * primary or secondary fields by their designation.
 */
package com.welvevia.consolepc.remotenetwork.model;

import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkBlock;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkConfig;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkConnect;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkIndependence;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkLatency;
import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkStatus;
import com.welvevia.adv.datatypes.remotenetwork.ConnectedState;
import com.welvevia.adv.datatypes.remotenetwork.Designation;
import com.welvevia.adv.datatypes.remotenetwork.NetworkStatus;

public class RemoteNetworkEntity {

	/**
	 * Set once from the message or argument; equals and hashCode dereference it, so it must not be
	 * null.
	 */
	private final String id;
	private String name = "";
	private String priIp = "";
	private String secIp = "";
	private NetworkStatus priStatus = NetworkStatus.NOT_VALID;
	private NetworkStatus secStatus = NetworkStatus.NOT_VALID;
	private String priConnectedName = "";
	private String secConnectedName = "";
	/**
	 * -1 marks a latency not yet received; a side stays at -1 until a latency message designated
	 * for that side arrives.
	 */
	private int priLatency = -1;
	private int secLatency = -1;
	private int priMaxLatency = -1;
	private int secMaxLatency = -1;
	/**
	 * Stays NOT_VALID until a connect message arrives; the model lists only CONNECTED or
	 * DISCONNECTED entities, so an entity built from config, status or latency data alone stays
	 * hidden.
	 */
	private ConnectedState connectedState = ConnectedState.NOT_VALID;
	/**
	 * Neither flag is set by the public constructor; only the block and independence updates
	 * change them.
	 */
	private boolean blocked = false;
	private boolean independent = false;


	/**
	 * Sets every field except blocked and independent, which keep their false defaults.
	 */
	public RemoteNetworkEntity(String id, String name, String priIp, NetworkStatus priStatus, String priConnectedName, int priLatency, int priMaxLatency,
							   String secIp, NetworkStatus secStatus, String secConnectedName, int secLatency, int secMaxLatency, ConnectedState connectedState) {
		this.connectedState = connectedState;
		this.id = id;
		this.name = name;
		this.priConnectedName = priConnectedName;
		this.priIp = priIp;
		this.priLatency = priLatency;
		this.priMaxLatency = priMaxLatency;
		this.priStatus = priStatus;
		this.secConnectedName = secConnectedName;
		this.secIp = secIp;
		this.secLatency = secLatency;
		this.secMaxLatency = secMaxLatency;
		this.secStatus = secStatus;
	}

	/**
	 * Example: a config message with id "A" yields an entity with its name and both IPs set, both
	 * statuses NOT_VALID, all four latencies -1 and connectedState NOT_VALID.
	 */
	RemoteNetworkEntity(ADVRemoteNetworkConfig remoteNetworkInfo) {
		id = remoteNetworkInfo.getId();
		update(remoteNetworkInfo);
	}

	RemoteNetworkEntity(ADVRemoteNetworkStatus remoteNetworkConnectionStatus) {
		id = remoteNetworkConnectionStatus.getId();
		update(remoteNetworkConnectionStatus);
	}

	RemoteNetworkEntity(ADVRemoteNetworkLatency remoteNetworkLatency) {
		id = remoteNetworkLatency.getId();
		update(remoteNetworkLatency);
	}

	RemoteNetworkEntity(ADVRemoteNetworkConnect remoteNetworkConnect) {
		id = remoteNetworkConnect.getId();
		update(remoteNetworkConnect);
	}

	RemoteNetworkEntity(ADVRemoteNetworkBlock remoteNetworkBlock) {
		id = remoteNetworkBlock.getId();
		update(remoteNetworkBlock);
	}

	RemoteNetworkEntity(ADVRemoteNetworkIndependence remoteNetworkIndependence) {
		id = remoteNetworkIndependence.getId();
		update(remoteNetworkIndependence);
	}

	/**
	 * Overwrites name and both IPs together; status, latency, connected state and flags are left
	 * as they are, so a config refresh does not reset live data.
	 */
	public void update(ADVRemoteNetworkConfig remoteNetworkInfo) {
		name = remoteNetworkInfo.getName();
		priIp = remoteNetworkInfo.getPrimaryIP();
		secIp = remoteNetworkInfo.getSecondaryIP();
	}

	/**
	 * A designation other than PRIMARY or SECONDARY leaves the entity unchanged.
	 */
	public void update(ADVRemoteNetworkStatus remoteNetworkConnectionStatus) {
		if (remoteNetworkConnectionStatus.getDesignation().equals(Designation.PRIMARY)) {
			priStatus = remoteNetworkConnectionStatus.getStatus();
			priConnectedName = remoteNetworkConnectionStatus.getConnectedName();
		} else if (remoteNetworkConnectionStatus.getDesignation().equals(Designation.SECONDARY)) {
			secStatus = remoteNetworkConnectionStatus.getStatus();
			secConnectedName = remoteNetworkConnectionStatus.getConnectedName();
		}
	}

	/**
	 * Current and maximum latency are replaced as a pair for the designated side; any other
	 * designation is ignored.
	 */
	public void update(ADVRemoteNetworkLatency remoteNetworkLatency) {
		if (remoteNetworkLatency.getDesignation().equals(Designation.PRIMARY)) {
			priLatency = remoteNetworkLatency.getLatency();
			priMaxLatency = remoteNetworkLatency.getMaxLatency();
		} else if (remoteNetworkLatency.getDesignation().equals(Designation.SECONDARY)) {
			secLatency = remoteNetworkLatency.getLatency();
			secMaxLatency = remoteNetworkLatency.getMaxLatency();
		}
	}

	/**
	 * When called through the model, a REMOVED state never reaches here because the model drops
	 * the entity instead.
	 */
	public void update(ADVRemoteNetworkConnect remoteNetworkConnect) {
		connectedState = remoteNetworkConnect.getState();
	}

	public void update(ADVRemoteNetworkBlock remoteNetworkBlock) {
		blocked = remoteNetworkBlock.isBlocked();
	}

	public void update(ADVRemoteNetworkIndependence remoteNetworkIndependence) {
		independent = remoteNetworkIndependence.isIndependent();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPriConnectedName() {
		return priConnectedName;
	}

	public String getPriIp() {
		return priIp;
	}

	public int getPriLatency() {
		return priLatency;
	}

	public int getPriMaxLatency() {
		return priMaxLatency;
	}

	public NetworkStatus getPriStatus() {
		return priStatus;
	}

	public String getSecConnectedName() {
		return secConnectedName;
	}

	public String getSecIp() {
		return secIp;
	}

	public int getSecLatency() {
		return secLatency;
	}

	public int getSecMaxLatency() {
		return secMaxLatency;
	}

	public NetworkStatus getSecStatus() {
		return secStatus;
	}

	public ConnectedState getConnectedState() {
		return connectedState;
	}

	/**
	 * Compares id, name, both IPs, both statuses, both connected names, all four latencies and
	 * connectedState; blocked and independent take no part, so two entities that differ only in
	 * those flags are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		RemoteNetworkEntity that = (RemoteNetworkEntity) o;

		if (priStatus != that.priStatus) return false;
		if (secStatus != that.secStatus) return false;
		if (priLatency != that.priLatency) return false;
		if (secLatency != that.secLatency) return false;
		if (priMaxLatency != that.priMaxLatency) return false;
		if (secMaxLatency != that.secMaxLatency) return false;
		if (!id.equals(that.id)) return false;
		// String fields are compared null-safely because the public constructor stores whatever
		// strings it is given, null included.
		if (name != null ? !name.equals(that.name) : that.name != null) return false;
		if (priIp != null ? !priIp.equals(that.priIp) : that.priIp != null)
			return false;
		if (secIp != null ? !secIp.equals(that.secIp) : that.secIp != null)
			return false;
		if (priConnectedName != null ? !priConnectedName.equals(that.priConnectedName) : that.priConnectedName != null)
			return false;
		if (secConnectedName != null ? !secConnectedName.equals(that.secConnectedName) : that.secConnectedName != null)
			return false;
		return connectedState == that.connectedState;
	}

	/**
	 * Folds the same fields as equals through the multiply-by-31 chain, so equal entities give
	 * equal hashes.
	 */
	@Override
	public int hashCode() {
		int result = id.hashCode();
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (priIp != null ? priIp.hashCode() : 0);
		result = 31 * result + (secIp != null ? secIp.hashCode() : 0);
		result = 31 * result + priStatus.hashCode();
		result = 31 * result + secStatus.hashCode();
		result = 31 * result + (priConnectedName != null ? priConnectedName.hashCode() : 0);
		result = 31 * result + (secConnectedName != null ? secConnectedName.hashCode() : 0);
		result = 31 * result + priLatency;
		result = 31 * result + secLatency;
		result = 31 * result + priMaxLatency;
		result = 31 * result + secMaxLatency;
		result = 31 * result + (connectedState != null ? connectedState.hashCode() : 0);
		return result;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public boolean isIndependent() {
		return independent;
	}

}
