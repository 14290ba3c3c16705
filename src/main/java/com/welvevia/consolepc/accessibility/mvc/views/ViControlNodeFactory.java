/*
 * Declares one abstract creation method per kind of control node, leaving concrete subclasses to
 * decide how each ViControlNode is built and wired. Callers depend only on this type, so a
 * subclass must implement every method, including each desk/line and mono/stereo/surround
 * combination.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

public abstract class ViControlNodeFactory  {


	public abstract ViControlNode createQ();
 	public abstract ViControlNode createGain();
 	public abstract ViControlNode createResponse();
	public abstract ViControlNode createFreq(); 
 
 	/**
 	 * The SC variants mirror the response, Q, frequency and gain methods above, one method each.
 	 */
 	public abstract ViControlNode createSCResponse(); 
	public abstract ViControlNode createSCQ(); 
	public abstract ViControlNode createSCFreq(); 
	public abstract ViControlNode createSCGain();
	
	/**
	 * Dynamics-related nodes, one method per setting.
	 */
	public abstract ViControlNode createMakeUpGain(); 
	public abstract ViControlNode createAutoRec();
	public abstract ViControlNode createCompIn(); 
	public abstract ViControlNode createThreshold(); 
	public abstract ViControlNode createRecovery();
	public abstract ViControlNode createAttack(); 
	public abstract ViControlNode createRatio(); 
  
  
// Outputs
	public abstract ViControlNode createAuxOutputLevel(); 
 	/**
 	 * Output nodes: level and cut for aux, tone and level for main.
 	 */
 	public abstract ViControlNode createAuxOutputCut(); 
	public abstract ViControlNode createMainOutputTone();
	public abstract ViControlNode createMainOutputLevel();
 
	/**
	 * Delay value, delay on and assignment each come in mono, stereo and surround forms for both
	 * desk and line, so all 18 methods through createDELAY_ON_MONO_LINE must exist.
	 */
	public abstract ViControlNode createDELAY_VALUE_MONO_DESK(); 
	public abstract ViControlNode createASSIGN_SURR_DESK(); 
 	public abstract ViControlNode createDELAY_VALUE_STEREO_DESK(); 
	public abstract ViControlNode createASSIGN_STEREO_LINE(); 
 	public abstract ViControlNode createDELAY_ON_SURR_DESK(); 
	public abstract ViControlNode createDELAY_ON_MONO_DESK(); 
 	public abstract ViControlNode createASSIGN_STEREO_DESK(); 
	public abstract ViControlNode createASSIGN_MONO_DESK(); 
	public abstract ViControlNode createASSIGN_MONO_LINE(); 
	public abstract ViControlNode createDELAY_VALUE_STEREO_LINE(); 
	public abstract ViControlNode createDELAY_ON_SURR_LINE(); 
 	public abstract ViControlNode createDELAY_ON_STEREO_DESK(); 
 	public abstract ViControlNode createDELAY_ON_STEREO_LINE(); 
 	public abstract ViControlNode createDELAY_VALUE_SURR_DESK(); 
	public abstract ViControlNode createASSIGN_SURR_LINE(); 

 	public abstract ViControlNode createDELAY_VALUE_MONO_LINE();
 	public abstract ViControlNode createDELAY_VALUE_SURR_LINE();  
	
 	public abstract ViControlNode createDELAY_ON_MONO_LINE();
	
	/**
	 * Send nodes: aux level, position and route, plus route nodes for group, main and track sends.
	 */
	public abstract ViControlNode createAuxSendLevel(); 
	public abstract ViControlNode createAuxSendPosition(); 
	public abstract ViControlNode createAuxSendRoute(); 
	public abstract ViControlNode createGroupSendRoute(); 
	public abstract ViControlNode createMainSendRoute(); 
	public abstract ViControlNode createTrackSendRoute(); 
	
}
