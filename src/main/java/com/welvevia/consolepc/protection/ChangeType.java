package com.welvevia.consolepc.protection;

/**
 * Enum defining the different types of Input Change referred to by the Protection Table Model. The integer index is
 * used for the Command sent to the console.
 */
public enum ChangeType
{
    UNUSED(0),
    GAIN(1),
    SRC(2),
    /**
     * Indices are not contiguous (PHANTOM is 4, not 3), so never derive the command index from
     * ordinal().
     */
    PHANTOM(4);
    
    private Integer commandIndex;
    
    private ChangeType(Integer commandIndex)
    {
        this.commandIndex = commandIndex;
    }
    
    public Integer getCommandIndex()
    {
        return commandIndex;
    }
}
