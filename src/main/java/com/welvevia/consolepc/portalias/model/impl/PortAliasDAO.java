/*
 * Hibernate-backed delegate for port alias filenames, working through Spring's HibernateTemplate.
 * Results do not come back as return values. Instead, each request builds an
 * AudioDisplayDataChangeEvent under one of the keys that activate registers and hands it to
 * ConsoleMsgDistributor.processDisplayUpdatedEvent, and the controller turns it into the mapped
 * event. The array save and the three request methods each start a new thread per call, so their
 * replies can arrive in any order. Making filenames active first runs a native SQL check for
 * physical port clashes with files that are already active; it then either sets their ACTIVE_LIST
 * flag and refreshes the lists, or publishes the clashing files.
 */
package com.welvevia.consolepc.portalias.model.impl;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.OptionsFilePathCmd;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.adv.datatypes.portalias.PortAliasFileNamesList;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.portalias.domain.PortAliasFilenameEntity;
import com.welvevia.consolepc.portalias.domain.PortIO;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.PortAliasDelagateController;
import com.welvevia.consolepc.portalias.model.PortAliasFileNameType;
import com.welvevia.consolepc.portalias.model.PortAliasModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.OtherOptionType;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PortAliasDAO extends HibernateDaoSupport implements PortAliasDelagateController   {

	@Override
	public void activate(PortAliasControllerModelEventNotifier controller) {
		
		 // Filenames subkeys 0 and 1 both map to FILENAMES_UPDATE. requestAliasFilenames picks 0
		 // for active rows and 1 otherwise, and requestAliasFilenamesList always uses 0.
		 controller.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenames, 0), PortAliasControllerModelEventNotifier.FILENAMES_UPDATE);
		 controller.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenames, 1), PortAliasControllerModelEventNotifier.FILENAMES_UPDATE);
		 // The array save publishes clashes under subkey 0. PortAliasActiveDelegate uses subkeys 1
		 // and 2 of the same base key.
		 controller.addADVKey(new ADVKey(ADVBaseKey.ADVDuplicatesPortaliasFilenames, 0), PortAliasControllerModelEventNotifier.DUPLICATE_ACTIVE_FILENAMES_UPDATE);
		 // The single-filename save, createPortAliasFileName and requestPortaliases all publish
		 // under this key.
		 controller.addADVKey(new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 0), PortAliasControllerModelEventNotifier.FILENAME_ALIAS_REFRESH_UPDATE);
        

	}

	@Override
	public void cleanup(PortAliasControllerModelEventNotifier controller) {
		
	}

	@Override
	public void renamePortAliasFileName(PortAliasFileName entity, String name,
			PortAliasModel aliasModel) {
	
		
	}
	/**
	 * Merges and saves the given filename entity, then publishes it as an alias refresh update.
	 */
	@Override
	public void savePortAliasFilename(PortAliasFileName entity,
			PortAliasModel aliasModel) {

		 // The cast limits this method to PortAliasFilenameEntity. merge copies the argument's
		 // state onto a session-managed instance, and that returned instance, not the argument, is
		 // saved and published.
		 PortAliasFilenameEntity mergeEntity=mergePortAliasFilename((PortAliasFilenameEntity)entity);
		 getHibernateTemplate().saveOrUpdate("PortAliasFilenameEntity", mergeEntity);
		ADVKey key = new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 0);
		AudioDisplayDataChangeEvent event = new AudioDisplayDataChangeEvent(key,mergeEntity, null);
		ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(event);
		
	}

	@Override
	public void savePortAliasFilename(final PortAliasFileName[] entity,final PortAliasModel aliasModel) {
		
		// Validation, the bulk update and the follow-up refreshes all run off the caller's thread,
		// so this method returns before any of them finish.
		new Thread(){
			public void run(){

				List<PortAliasFileName> invalid=new ArrayList<PortAliasFileName>();
				// active is fixed at true, so validation always runs and the update always sets
				// ACTIVE_LIST to true.
				boolean active= true;

				if(active){
				invalid=validateActiveList(entity);
				}
				int count =invalid.size();
				// The update goes ahead only when the clash list is empty. Any clash leaves every
				// flag untouched.
				if (count ==0){
					// For entities with ids 4 and 7 this yields "update PortAliasFilenameEntity
					// set ACTIVE_LIST=true where id in (4,7)".
					String val="update PortAliasFilenameEntity set ACTIVE_LIST="+active+" where id "+buildUpInStatement(entity);
					
					getHibernateTemplate().bulkUpdate(val);
					// Refreshes the caller's model first, then a new ALIAS_INPUT selection tree
					// model. Each requestAliasFilenames call starts its own thread, so the two
					// publications can arrive in either order.
					requestAliasFilenames(aliasModel);
					if(active){
					PortAliasModel newModel=new PortAliasFileNameSelectionTreeModel(PortAliasFileNameType.ALIAS_INPUT.toString());
					requestAliasFilenames(newModel);
					}else{
						
						PortAliasModel newModel=new PortAliasFileNameSelectionTreeModel(PortAliasFileNameType.ALIAS_INPUT.toString());
						requestAliasFilenames(newModel);
					}
				}else{
				
				// physical ports clash with already active files: report the duplicates
				ADVKey key = new ADVKey(ADVBaseKey.ADVDuplicatesPortaliasFilenames, 0);
				// The clashing filenames travel as a PortAliasFileNamesList under duplicates
				// subkey 0, which activate maps to DUPLICATE_ACTIVE_FILENAMES_UPDATE.
				AudioDisplayDataChangeEvent event = new AudioDisplayDataChangeEvent(key,new PortAliasFileNamesList(invalid,true), null);
				ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(event);
				
				}
			
			}
		}.start();
	
	}

	/**
	 * Builds the id list for an IN clause from each entity's getId, in array order, so ids 4, 7
	 * and 9 give "in (4,7,9)". The closing parenthesis is added only with the last element, so an
	 * empty array yields just "in (" and callers must pass at least one entity.
	 */
	protected String buildUpInStatement(PortAliasFileName[] entity) {
		String val="in (";
		for(int i=0;i< entity.length ; i++ ){
			val=val+entity[i].getId();
			if (i==entity.length-1){
				val=val+")";
			}else{
				val=val+",";
			}
		}
		return val;
	}

	/**
	 * Merges the argument and saves the merged copy. The flush makes the SQL run now, and evict
	 * drops the argument from the session cache.
	 */
	public void updatePortAliasFilename(PortAliasFilenameEntity entity,
			PortAliasModel aliasModel) {
		
		 getHibernateTemplate().saveOrUpdate(getHibernateTemplate().merge(entity));
		 getHibernateTemplate().flush();
		 getHibernateTemplate().evict(entity);
	
		
	}

	@Override
	public void validatePortAliasFilenames(PortAliasFileName[] entity,
			PortAliasModel treeModel) {
	
		
	}

	public void savePortIO(PortIO entity) {
		getHibernateTemplate().save(entity);
		
	}
	/**
	 * Loads every PortIO row through HQL.
	 */
	public List<PortIO> getPortIO() {
		return (List<PortIO>) getHibernateTemplate().find("from PortIO");
		
	}

	//description="select name from table where flag = true"
	@Override
	public void requestAliasFilenames(final PortAliasModel aliasModel) {

		new Thread(){
			public void run(){
				boolean active=true;
				
				// HQL selecting only rows whose ACTIVE_LIST flag is true. Names are collected in
				// the order the query returns them.
				List<PortAliasFileName> list = (List<PortAliasFileName>) getHibernateTemplate().find("from  PortAliasFilenameEntity where ACTIVE_LIST="+active+"");
				List<String> namesList = new ArrayList<String>();
			for(Iterator iterator = list.iterator(); iterator.hasNext();){
				PortAliasFileName fName = (PortAliasFileName) iterator.next();
				namesList.add(fName.getName());
			
			}
			// The names go out wrapped in an OptionsFilePathCmd tagged PORT_ALIAS_INPUT and
			// ALL_SHOWS.
			OptionsFilePathCmd cmd = new OptionsFilePathCmd(OtherOptionType.PORT_ALIAS_INPUT, RequestType.ALL_SHOWS, namesList);
			// With active true this is subkey 0, the same key that requestAliasFilenamesList
			// publishes under.
			ADVKey key = new ADVKey(ADVBaseKey.ADVPortaliasFilenames, active?0:1);
		    AudioDisplayDataChangeEvent event = new AudioDisplayDataChangeEvent(key, cmd, null);
			ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(event);
			}
		}.start();
	}
	public List<PortAliasFileName> buildPortAliasFilenameLazyLoaded(){
		// Returns every filename entity, active or not, without refreshing them or loading their
		// aliases.
		return (List<PortAliasFileName>) getHibernateTemplate().find("from PortAliasFilenameEntity");
	}
	//description="select name from table"
	@Override
	public void requestAliasFilenamesList() {
		new Thread(){
			public void run(){
				// Unlike requestAliasFilenames, this takes every filename regardless of
				// ACTIVE_LIST. It still publishes under subkey 0, so the controller raises
				// FILENAMES_UPDATE for both.
				List<PortAliasFileName> list = (List<PortAliasFileName>) getHibernateTemplate().find("from PortAliasFilenameEntity");
				List<String> namesList = new ArrayList<String>();
			for(Iterator iterator = list.iterator(); iterator.hasNext();){
				PortAliasFileName fName = (PortAliasFileName) iterator.next();
				namesList.add(fName.getName());
			
			}
			OptionsFilePathCmd cmd = new OptionsFilePathCmd(OtherOptionType.PORT_ALIAS_INPUT, RequestType.ALL_SHOWS, namesList);
			ADVKey key = new ADVKey(ADVBaseKey.ADVPortaliasFilenames, 0);
			AudioDisplayDataChangeEvent event = new AudioDisplayDataChangeEvent(key, cmd, null);
		    ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(event);

			}
		}.start();
	}
	//returns specific entity
	public PortAliasFilenameEntity buildPortAliasFilename(String name){
		
		// The name is bound as a query parameter rather than concatenated into the HQL.
		List<PortAliasFilenameEntity> list = (List<PortAliasFilenameEntity>) getHibernateTemplate().find("from  PortAliasFilenameEntity where PORT_ALIAS_FILENAME=?", name);
		
		for(Iterator iterator = list.iterator(); iterator.hasNext();){
			PortAliasFilenameEntity portAliasFilename = (PortAliasFilenameEntity) iterator.next();	
		    // refresh reloads each match from the database, discarding unsaved in-memory changes,
		    // before its PortAliasEntity rows are fetched by foreign key and attached. Every match
		    // is processed this way, though only the first is returned.
		    getHibernateTemplate().refresh(portAliasFilename);
			List subList=	getHibernateTemplate().find("from  PortAliasEntity where PortAliasFilename_fk="+portAliasFilename.getId());
			portAliasFilename.setPortAliasEntitylist(subList);

		}
		
				
		// Only the first match is returned; no match returns null.
		return list.isEmpty() ? null : list.get(0);
	} 
	public PortAliasFilenameEntity mergePortAliasFilename(PortAliasFilenameEntity portAliasFilename){
		
		// Returns the session-managed copy, while the argument itself stays as it was passed in.
		return getHibernateTemplate().merge(portAliasFilename);
	}
	public List<PortAlias> getPortAlias(PortAliasFilenameEntity portAliasFilename){
		return portAliasFilename.getPortAliaslist();
	}
	/**
	 * Finds the already active filenames that share a physical port name with
	 * any of the given filenames.
	 *
	 * @param beforeActiveentity the filenames about to be made active
	 * @return the clashing active filenames, empty if there are none
	 */
	@SuppressWarnings("unchecked")
	public List<PortAliasFileName> validateActiveList(PortAliasFileName[] beforeActiveentity){
			// Native SQL in two parts. The subquery gathers every physical port name used by the
			// candidate files' aliases; the outer query returns the distinct ids of other files
			// with ACTIVE_LIST true whose aliases use any of those names. Candidate ids appear
			// twice: inlined through buildUpInStatement and bound as the :ids list. Example:
			// candidates 4 and 7, where file 7 and active file 2 share one port name, return [2].
			String query=new StringBuilder()
			.append("SELECT  distinct pf.PORT_ALIAS_FILENAME_ID  FROM port_alias_filename pf, PortAliasPhysicalPort pp ,port_alias pa  ")
			.append(" where   pa.PortAliasFilename_fk=pf.PORT_ALIAS_FILENAME_ID and pp.PortAlias_fk=pa.PORT_ALIAS_ID   and ")
			.append("pf.PORT_ALIAS_FILENAME_ID not in (:ids)  and pf.ACTIVE_LIST=true    and pp.PORT_PHYSICAL_PORT_NAME in  ( ")
			.append(" select distinct pp1.PORT_PHYSICAL_PORT_NAME from port_alias pa1, port_alias_filename pf1 ,PortAliasPhysicalPort pp1 ")
			.append(" where     pf1.PORT_ALIAS_FILENAME_ID ")
			.append(buildUpInStatement(beforeActiveentity))
			.append(" and    ")
			.append(" pa1.PortAliasFilename_fk=pf1.PORT_ALIAS_FILENAME_ID and  ")
			.append("pp1.PortAlias_fk=pa1.PORT_ALIAS_ID  ")
			.append(" )")
			.toString();
			
			
			   // A separate session is opened for the native query and closed in finally, even
			   // when the query throws.
			   Session ses = getHibernateTemplate().getSessionFactory().openSession();
			   
			   List<Long> ids=new ArrayList<Long>();
			   for(PortAliasFileName file : beforeActiveentity){
				   ids.add(file.getId());
			   }
			   List<BigInteger> list;
			   try {
			   // setParameterList expands :ids to one placeholder per candidate id.
			   list=ses.createSQLQuery(query).setParameterList("ids", ids).list();
			   } finally {
	 		   ses.close();
			   }
			List<PortAliasFileName> newList=new ArrayList<PortAliasFileName>();
			   // With no clashes, the second lookup is skipped and an empty list is returned.
			   if(list.size()>0){
				   List<PortAliasFilenameEntity> tempList=new ArrayList<PortAliasFilenameEntity>();
				   for(Iterator l = list.iterator();  l.hasNext() ;) {
					  // The cast expects each id back as a BigInteger, which longValue narrows to
					  // the entity's id type.
					  BigInteger object = (BigInteger)l.next();
					// Id-only stubs that just carry the ids into buildPortAliasFilenames, which
					// loads the full entities.
					PortAliasFilenameEntity filename=new PortAliasFilenameEntity();
					filename.setId(object.longValue());
					tempList.add(filename);
				}
				  newList= buildPortAliasFilenames(tempList);
				  
			   }
			
			
			return newList;
			
	}

	private List<PortAliasFileName> buildPortAliasFilenames(
			List<PortAliasFilenameEntity> ids) {
		
		// HQL IN list built from the stubs' ids, so ids 2 and 5 give "... in (2,5)". A comma is
		// added only while another id follows. An empty list would give "in ()", which
		// validateActiveList avoids by calling this only when it has results.
		String val="from  PortAliasFilenameEntity where PORT_ALIAS_FILENAME_ID in (";
		
		for(Iterator iterator = ids.iterator(); iterator.hasNext();){
			PortAliasFilenameEntity portAliasFilename = (PortAliasFilenameEntity) iterator.next();	
			val=val+portAliasFilename.getId();
			if (iterator.hasNext()){
				val=val+",";
			}
		}
		val=val+")";

		return (List<PortAliasFileName>) getHibernateTemplate().find(val);
	}
	//description ="select * from table where name = $name"
	@Override
	public void requestPortaliases(final PortAliasFileName entity,final PortAliasModel aliasModel) {
		// The lookup and the publication run on a new thread, and the caller returns at once.
		new Thread(){
			public void run(){
				WelveviaLogger.getLogger(LoggingCategory.GENERAL).debug("SDFSDFSDFSDFSADGDFGSDGFSDFGsdf");
				    // Looks the entity up again by name, so the event carries the stored state and
				    // attached aliases; a name not stored falls back to the passed object.
				    PortAliasFileName fileNAme=buildPortAliasFilename(entity.getName());
				    if (fileNAme == null) {
				    	fileNAme = entity;
				    }
					ADVKey key = new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 0);
				    AudioDisplayDataChangeEvent event = new AudioDisplayDataChangeEvent(key,fileNAme, null);
				    
					ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(event);
		
			}
				
		
		}.start();
		

	}

	@Override
	public void deletePortAliasFilename(PortAliasFileName entity,
			PortAliasModel aliasModel) {
		
		// merge yields a managed copy, so a detached argument can be deleted. The flush then
		// issues the delete immediately, and evict drops the argument from the session cache.
		getHibernateTemplate().delete(getHibernateTemplate().merge(entity));
		getHibernateTemplate().flush();
		getHibernateTemplate().evict(entity);
		
		
		
	}
	/**
	 * Builds a new, inactive filename entity (not persisted) and publishes it as an alias refresh update.
	 */
	@Override
	public void createPortAliasFileName(String newName, PortAliasModel aliasModel) {
		
		PortAliasFilenameEntity newFileName=new PortAliasFilenameEntity();
		// Starts inactive. It is not saved here, so no query in this class returns it until it is
		// persisted.
		newFileName.setActiveList(false);
		newFileName.setName(newName);
		ADVKey key = new ADVKey(ADVBaseKey.ADVPortaliasFilenamesAlias, 0);
		AudioDisplayDataChangeEvent event = new AudioDisplayDataChangeEvent(key,newFileName, null);
		ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(event);
		
	
		
	}
	
   /**
    * Thread that hands one stored event to processDisplayUpdatedEvent and then logs a fixed debug
    * line.
    */
   private class InvokerTHread extends Thread {

		private AudioDisplayDataChangeEvent event;

		public InvokerTHread(final AudioDisplayDataChangeEvent event) {
			this.event = event;
		}

		public void run() {
			
			ConsoleMsgDistributor.getInstance().processDisplayUpdatedEvent(
					event);
		
			
			WelveviaLogger.getLogger(LoggingCategory.GENERAL).debug("SDFSDFSDFSDFSADGDFGSDGFSDFGsdf");
		}

	}
	
}
