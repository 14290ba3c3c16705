package com.welvevia.consolepc.io.util;

import com.welvevia.adv.datatypes.DestinationPortDescriptor;
import com.welvevia.util.PatchTag;

public class OutputPortPatchChecker
{
	/**
	 * do a check to see if the tableModel's PatchTag is different from that of the 
	 * DestinationPortDescriptor, ignoring descriptors that have no patch
	 * 
	 * @param tableModelPatchTag - PortMoudel's TableColumn's PatchTag
	 * @param descriptor - DestinationPort Descriptor
	 * 
	 * @return TRUE if the descriptor is patched with a different PatchTag
	 */
	public boolean isDifferentScreenPatch( PatchTag tableModelPatchTag, DestinationPortDescriptor descriptor )
	{
		// A null descriptor gives false. A descriptor whose getPatchTag returns null throws here
		// instead.
		boolean isDifferentScreenPatch = descriptor != null
				&& !descriptor.getPatchTag().equals( PatchTag.NoPatch )
				&& !descriptor.getPatchTag().equals( tableModelPatchTag );
		return isDifferentScreenPatch;
	}
}
