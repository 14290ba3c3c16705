/*
 * Holds the parameters of one patching shortcut (source and destination remote ports, path id,
 * selected layer, sub-layer, input selector, insert index and leg index) next to a ShortcutInfo
 * value, and turns them into a desk command. Values arrive either through the setters or in bulk
 * from a PatchingShortcutSelectStructure. getListFromSelectStructre builds one instance per
 * structure, each sharing this instance's ShortcutInfo. sendToMCS serialises the fields with
 * getOutputStream, wraps the bytes in an MCPatchingShortcutInfoCmd and passes it to the
 * ConsoleMsgDistributor singleton.
 */
package com.welvevia.consolepc.io;

import com.welvevia.adv.datatypes.PatchingShortcutSelectStructure;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.Level;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCPatchingShortcutInfoCmd;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchingShortcutInfo {
  
  PatchingShortcutConstants.ShortcutInfo info;
  
  private RemotePortID srcRemotePortID;
  private RemotePortID destRemotePortID;
  private PathId pathId;
  private int selectedLayer; 
  private int subLayer;
  private short input1Or2;
  private long insertIndex;
  private int legIndex;
  
  
  
  
  /**
   * Both ports start as new RemotePortID(true) objects and the path as a new PathId, with every
   * number at zero, so serialising before any setter runs writes these defaults rather than
   * hitting a null.
   */
  public PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo info){
    this.info = info;
    
    srcRemotePortID = new RemotePortID(true);
    destRemotePortID = new RemotePortID(true);
    pathId = new PathId();
    legIndex = 0;
    selectedLayer = 0;
    subLayer = 0;
    input1Or2 = 0;
    insertIndex = 0;
    
  }
  
  public int getSelectedLayer() {
    return selectedLayer;
  }

  public void setSelectedLayer(int selectedLayer) {
    this.selectedLayer = selectedLayer;
  }

  public short getInput1Or2() {
    return input1Or2;
  }

  public void setInput1Or2(short input1Or2) {
    this.input1Or2 = input1Or2;
  }

  public long getInsertIndex() {
    return insertIndex;
  }

  public void setInsertIndex(long insertIndex) {
    this.insertIndex = insertIndex;
  }

  public RemotePortID getDestRemotePortID() {
    return destRemotePortID;
  }

  public void setDestRemotePortID(RemotePortID remotePortID) {
    this.destRemotePortID = remotePortID;
  }

  public RemotePortID getSrcRemotePortID() {
    return srcRemotePortID;
  }

  public void setSrcRemotePortID(RemotePortID remotePortID) {
    this.srcRemotePortID = remotePortID;
  }

  public PathId getPathId() {
    return pathId;
  }

  public void setPathID(PathId pathId) {
    this.pathId = pathId;
  }
  
  public PatchingShortcutConstants.ShortcutInfo getShortcutInfo(){
    return info;
  }
  
  public void setShortcutInfo(PatchingShortcutConstants.ShortcutInfo info){
    this.info = info;
  }

  public int getLegIndex() {
    return legIndex;
  }

  public void setLegIndex(int legIndex) {
    this.legIndex = legIndex;
  }

  public int getSubLayer() {
    return subLayer;
  }

  public void setSubLayer(int subLayer) {
    this.subLayer = subLayer;
  }
  
  /**
   * The structure's remote port becomes the destination only; the source port keeps whatever it
   * held before, either the constructor default or an earlier setSrcRemotePortID call.
   */
  public void setPatchingShortcutSelectStructure(PatchingShortcutSelectStructure struct) {
    this.setPathID(struct.getPathId());
    this.setDestRemotePortID(struct.getRemotePortID());
    this.setSelectedLayer(struct.getSelectedLayer());
    this.setInput1Or2(struct.getInput1Or2());
    this.setInsertIndex(struct.getInsertIndex());
    this.setLegIndex(struct.getLegIndex());
    this.setSubLayer(struct.getSubLayer());
  }
  
  
  /**
   * Each new instance starts from the constructor defaults plus this instance's ShortcutInfo
   * before the structure's values are copied in. An empty input gives an empty list, and this
   * instance is never modified.
   */
  public List<PatchingShortcutInfo> getListFromSelectStructre(List<PatchingShortcutSelectStructure> struct){
       ArrayList<PatchingShortcutInfo> list  = new ArrayList<PatchingShortcutInfo>();
       
       
       for(PatchingShortcutSelectStructure st: struct){
         PatchingShortcutInfo info = new PatchingShortcutInfo(this.getShortcutInfo());
         info.setPatchingShortcutSelectStructure(st);
         list.add(info);
       }
       
       return list;
  
  }
  
  /**
   * Write order fixes the payload layout: path id, destination port, selected layer as UINT16,
   * sub-layer as UINT8, input1Or2 as UINT8, insert index as UINT32, leg index as UINT16, then
   * source port. Reordering or resizing any step changes the bytes the command carries.
   */
  private ByteArrayOutputStream getOutputStream() throws java.io.IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    getPathId().write(baos);
    getDestRemotePortID().write(baos);
    
    UINT16 selLayer = new UINT16(getSelectedLayer());
    selLayer.write(baos);

    UINT8 subLayer = new UINT8(getSubLayer());
    subLayer.write(baos);

    UINT8 selInput1Or2 = new UINT8(getInput1Or2());
    selInput1Or2.write(baos);

    UINT32 selInsertIndex = new UINT32(getInsertIndex());
    selInsertIndex.write(baos);
    
    UINT16 selLegIndex = new UINT16(getLegIndex());
    selLegIndex.write(baos);
    
    // the source port goes last in the command
    getSrcRemotePortID().write(baos);
    


    return baos;
  }
  
  /**
   * If building the payload throws IOException, no command is sent. The error is logged only when
   * the CONSOLE_IO category is at DEBUG level; otherwise nothing reports it.
   */
  public void sendToMCS(){
    try {
      MCPatchingShortcutInfoCmd cmd = new MCPatchingShortcutInfoCmd(getOutputStream());
      ConsoleMsgDistributor.getInstance().sendDeskCommand(cmd);
    } catch (java.io.IOException ex) {
      if (WelveviaLogger.getLogLevel(LoggingCategory.CONSOLE_IO) == Level.DEBUG) {
        WelveviaLogger.debug(LoggingCategory.CONSOLE_IO, " ERROR IN SENDING PATCHING SHORTCUT COMMAND :" + ex.toString());
      } 
    }
  }

}
