/*
 * Part of the replacement for the console maker's desk command library; written from this
 * project's callers. The common base of the commands that carry the values they were built with.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A desk command that holds the values it is built with, writes them as its payload in that
 * order (big-endian: numbers as {@link DataOutputStream} writes them, text as UTF, enums by
 * ordinal, console values through their own {@code write(OutputStream)}, collections, arrays and
 * maps as a count and then each element, null as -1) and lists them in {@link #toString()} for
 * the log.
 */
public abstract class AbstractFieldCmd extends AbstractByteArrayCmd {

    private final DeskCommand.CommandID commandId;
    private final Object[] fields;

    protected AbstractFieldCmd(DeskCommand.CommandID commandId, Object... fields) {
        this.commandId = commandId;
        this.fields = fields == null ? new Object[0] : fields;
        try {
            DataOutputStream out = new DataOutputStream(baos);
            for (Object field : this.fields) {
                writeValue(out, field);
            }
        } catch (IOException ex) {
            // a ByteArrayOutputStream does not fail
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public UINT32 getCommandID() {
        return new UINT32(commandId.getID());
    }

    /**
     * @return the id of this command
     */
    public DeskCommand.CommandID getCommandIdentifier() {
        return commandId;
    }

    /**
     * @return the values the command was built with, in order
     */
    public List<Object> getFieldValues() {
        return Collections.unmodifiableList(Arrays.asList(fields));
    }

    /**
     * Writes one value in the form described above.
     */
    public static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeInt(-1);
        } else if (value instanceof Boolean) {
            out.writeBoolean((Boolean) value);
        } else if (value instanceof Byte) {
            out.writeByte((Byte) value);
        } else if (value instanceof Short) {
            out.writeShort((Short) value);
        } else if (value instanceof Integer) {
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.writeLong((Long) value);
        } else if (value instanceof Float) {
            out.writeFloat((Float) value);
        } else if (value instanceof Double) {
            out.writeDouble((Double) value);
        } else if (value instanceof Character) {
            out.writeChar((Character) value);
        } else if (value instanceof String) {
            out.writeUTF((String) value);
        } else if (value instanceof Enum) {
            out.writeInt(((Enum<?>) value).ordinal());
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof ByteArrayOutputStream) {
            byte[] bytes = ((ByteArrayOutputStream) value).toByteArray();
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof Collection) {
            Collection<?> collection = (Collection<?>) value;
            out.writeInt(collection.size());
            for (Object element : collection) {
                writeValue(out, element);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            out.writeInt(length);
            for (int i = 0; i < length; i++) {
                writeValue(out, Array.get(value, i));
            }
        } else if (!writeItself(out, value)) {
            out.writeUTF(String.valueOf(value));
        }
    }

    /**
     * Writes a value that has a public {@code write(OutputStream)} method through it. A value
     * that cannot write itself (its write fails, as it may for a value not filled in) is left to
     * the caller, so that building a command never fails on its payload.
     */
    private static boolean writeItself(OutputStream out, Object value) throws IOException {
        Method write;
        try {
            write = value.getClass().getMethod("write", OutputStream.class);
        } catch (NoSuchMethodException ex) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // the value's class may not be public, though its write method is
            write.setAccessible(true);
            write.invoke(value, bytes);
        } catch (IllegalAccessException ex) {
            return false;
        } catch (RuntimeException ex) {
            return false;
        } catch (InvocationTargetException ex) {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).debug("Cannot write " + value.getClass().getSimpleName(),
                        ex.getCause());
            return false;
        }
        bytes.writeTo(out);
        return true;
    }

    /**
     * A value as the log shows it: byte buffers by their size, arrays by their elements.
     */
    public static String describe(Object value) {
        if (value instanceof ByteArrayOutputStream) {
            return ((ByteArrayOutputStream) value).size() + " bytes";
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).length + " bytes";
        }
        if (value != null && value.getClass().isArray()) {
            return Arrays.deepToString(new Object[]{value}).replaceFirst("^\\[(.*)\\]$", "$1");
        }
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(getClass().getSimpleName()).append('[').append(commandId);
        for (Object field : fields) {
            text.append(", ").append(describe(field));
        }
        return text.append(']').toString();
    }
}
