/*
 * Stands in for the console (its master controller, the MCS). The console is a device of its own
 * and is not rebuilt here: this class is the in-process stand-in that MasterControllerLayer hands
 * the program's messages to, so that the program can be run and read without one.
 */
package com.welvevia.panel.comms;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.panel.comms.KLV.deskcommands.MCADVPanelMapChangeCmd;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DisplayUpdateEvent;
import com.welvevia.panel.event.MemoryDeskCommandEvent;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The stand-in console. It holds the console's values ({@link ADVKey} to {@link ADVData}, with an
 * optional {@link PathId} per key that goes with the value as its extended data), seeded at its
 * start by {@link StandInSeed}; it keeps which keys each message handler has registered
 * ({@code MCADVPanelMapChangeCmd}) and sends each newly registered key its current value; it logs
 * every command and panel event it receives with its fields (category COMMUNICATIONS, INFO); and it
 * answers the commands for which a handler is registered. A command with no handler is only kept
 * (the last one of each class) and logged.
 * <p>
 * Everything it does runs on one thread of its own, never inside the sender's call: handlers run
 * there, and so do the answers.
 * <p>
 * A part of the program that needs answers adds them in a file of its own, with a
 * {@code static void register(StandInConsole console)} that calls {@link #addHandler(Class, Handler)}
 * for its commands and {@link #putValue} for the values that only the console can have, and calls
 * it with one line in the constructor.
 */
public final class StandInConsole {

    /**
     * Answers one kind of command. Runs on the stand-in's thread.
     *
     * @param <T> the command class
     */
    public interface Handler<T> {

        /**
         * @param command the command received
         * @param from    the layer it came through: its handler takes the answers
         */
        void handle(T command, MasterControllerLayer from) throws Exception;
    }

    private static final WelveviaLogger LOG = WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS);

    /** The longest text logged for one field. */
    private static final int MAX_FIELD_TEXT = 400;

    private static StandInConsole instance;

    private final Map<ADVKey, ADVData> values = new HashMap<ADVKey, ADVData>();
    private final Map<ADVKey, PathId> extendedData = new HashMap<ADVKey, PathId>();
    /** The keys each handler has registered: handler to panel id to keys. */
    private final Map<IncomingMsgHandler, Map<Integer, Set<ADVKey>>> registered =
                new IdentityHashMap<IncomingMsgHandler, Map<Integer, Set<ADVKey>>>();
    private final Map<Class<?>, Handler<?>> handlers = new HashMap<Class<?>, Handler<?>>();
    /** The last received message of each class that has no handler. */
    private final Map<Class<?>, Object> unhandled = new LinkedHashMap<Class<?>, Object>();

    private volatile Thread consoleThread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Stand-in console");
            thread.setDaemon(true);
            consoleThread = thread;
            return thread;
        }
    });

    /**
     * Seeds the values and registers the answers of every part, each after the parts it uses.
     */
    private StandInConsole() {
        addHandler(MCADVPanelMapChangeCmd.class, new Handler<MCADVPanelMapChangeCmd>() {
            public void handle(MCADVPanelMapChangeCmd command, MasterControllerLayer from) {
                changePanelMap(command, from);
            }
        });
        try {
            StandInSeed.register(this);
            StandInHardwareConfig.register(this);
            StandInOptionFiles.register(this);
            StandInIOPorts.register(this);
            StandInShows.register(this);
            StandInInserts.register(this);
            StandInProtection.register(this);
            StandInPortAlias.register(this);
            StandInPresets.register(this);
            StandInOperate.register(this);
            StandInIOPorts.Widths.register(this);
            StandInSystemSettings.register(this);
            StandInTech.register(this);
            StandInMeterLayout.register(this);
            StandInGpio.register(this);
            StandInRemoteNetworks.register(this);
            StandInAccessibility.register(this);
            StandInControl.register(this);
        } catch (Exception ex) {
            LOG.error("Stand-in console failed to start", ex);
        }
    }

    /**
     * The stand-in console, seeded on first use.
     */
    public static synchronized StandInConsole getInstance() {
        if (instance == null) {
            instance = new StandInConsole();
            LOG.info("Stand-in console started with " + instance.valueCount() + " values");
        }
        return instance;
    }

    /**
     * Takes a message from the program; it is logged and answered on the stand-in's thread, after
     * what is queued there, never inside this call.
     */
    public void receive(final Object message, final MasterControllerLayer from) {
        executor.execute(new Runnable() {
            public void run() {
                process(message, from);
            }
        });
    }

    private void process(Object message, MasterControllerLayer from) {
        LOG.info("Stand-in console received " + describe(message) + " from " + handlerName(from.getMsgHandler()));
        Handler<Object> handler = findHandler(message.getClass());
        if (handler == null) {
            synchronized (unhandled) {
                unhandled.remove(message.getClass());
                unhandled.put(message.getClass(), message);
            }
            LOG.info("Stand-in console: no answer for " + message.getClass().getSimpleName() + ", kept");
            return;
        }
        try {
            handler.handle(message, from);
        } catch (Exception ex) {
            LOG.error("Stand-in console: error answering " + message, ex);
        }
    }

    @SuppressWarnings("unchecked")
    private Handler<Object> findHandler(Class<?> type) {
        synchronized (handlers) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                Handler<?> handler = handlers.get(c);
                if (handler != null) {
                    return (Handler<Object>) handler;
                }
            }
            return null;
        }
    }

    /**
     * Registers the answer to a command class (and its subclasses that have none of their own);
     * a later registration for the same class replaces the earlier one.
     */
    public <T> void addHandler(Class<T> commandClass, Handler<? super T> handler) {
        synchronized (handlers) {
            handlers.put(commandClass, handler);
        }
    }

    /**
     * @return the answer registered for exactly this command class, or null: a later part that
     * adds to an earlier part's answer keeps it and calls it from its own
     */
    @SuppressWarnings("unchecked")
    public <T> Handler<? super T> getHandler(Class<T> commandClass) {
        synchronized (handlers) {
            return (Handler<? super T>) handlers.get(commandClass);
        }
    }

    /**
     * @return the last message of this class that had no handler, or null
     */
    public <T> T getUnhandled(Class<T> messageClass) {
        synchronized (unhandled) {
            return messageClass.cast(unhandled.get(messageClass));
        }
    }

    // ----- values -----

    /**
     * Sets a value without sending it: for seeds, before any key is registered.
     */
    public void putValue(ADVKey key, ADVData data) {
        putValue(key, data, null);
    }

    /**
     * Sets a value and the path id that goes with it as its extended data, without sending it.
     */
    public void putValue(ADVKey key, ADVData data, PathId pathId) {
        ADVKey stored = copy(key);
        synchronized (values) {
            values.put(stored, data);
            if (pathId == null) {
                extendedData.remove(stored);
            } else {
                extendedData.put(stored, pathId);
            }
        }
    }

    /**
     * Sets a value and sends it to every handler that has registered the key.
     */
    public void setValue(ADVKey key, ADVData data) {
        setValue(key, data, null);
    }

    /**
     * Sets a value with its path id and sends it to every handler that has registered the key.
     */
    public void setValue(ADVKey key, ADVData data, PathId pathId) {
        putValue(key, data, pathId);
        push(key, data, pathId);
    }

    /**
     * @return the value held under the key, or null
     */
    public ADVData getValue(ADVKey key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    public int valueCount() {
        synchronized (values) {
            return values.size();
        }
    }

    /**
     * Sends a value to every handler that has registered the key, without keeping it: for keys
     * that carry replies rather than state.
     */
    public void push(final ADVKey key, final ADVData data, final PathId pathId) {
        execute(new Runnable() {
            public void run() {
                for (IncomingMsgHandler handler : handlersOf(key)) {
                    sendValue(handler, key, data, pathId);
                }
            }
        });
    }

    /**
     * @return whether any handler has registered the key
     */
    public boolean isRegistered(ADVKey key) {
        return !handlersOf(key).isEmpty();
    }

    private List<IncomingMsgHandler> handlersOf(ADVKey key) {
        List<IncomingMsgHandler> result = new ArrayList<IncomingMsgHandler>();
        synchronized (registered) {
            for (Map.Entry<IncomingMsgHandler, Map<Integer, Set<ADVKey>>> entry : registered.entrySet()) {
                for (Set<ADVKey> keys : entry.getValue().values()) {
                    if (keys.contains(key)) {
                        result.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sends the value as the console does: a key of another path than the primary one goes as
     * the primary key with that path's id as extended data.
     */
    private void sendValue(IncomingMsgHandler handler, ADVKey key, ADVData data, PathId pathId) {
        ADVKey eventKey = new ADVKey(key.getAdvBaseKey(), key.getIndex());
        PathId extended = pathId;
        if (key.getPathId() != ADVKey.PRIMARY_PATH_ID) {
            extended = new PathId(new UINT32(key.getPathId()));
        }
        handler.processAudioDisplayDataChangeEvent(new AudioDisplayDataChangeEvent(eventKey, data, extended));
    }

    // ----- registered keys -----

    /**
     * ADD and REPLACE register the keys of each panel and send each of them its value; REPLACE
     * first forgets what the handler held for those panels. REMOVE forgets the keys.
     */
    private void changePanelMap(MCADVPanelMapChangeCmd command, MasterControllerLayer from) {
        IncomingMsgHandler handler = from.getMsgHandler();
        List<ADVKey> toSend = new ArrayList<ADVKey>();
        int count = 0;
        synchronized (registered) {
            Map<Integer, Set<ADVKey>> panels = registered.get(handler);
            if (panels == null) {
                panels = new TreeMap<Integer, Set<ADVKey>>();
                registered.put(handler, panels);
            }
            for (Map.Entry<Integer, Map<Integer, Collection<ADVKey>>> panel : command.getPanelMap().entrySet()) {
                Set<ADVKey> keys = panels.get(panel.getKey());
                if (keys == null || command.getEditMode() == MCADVPanelMapChangeCmd.TEditModes.REPLACE) {
                    keys = new LinkedHashSet<ADVKey>();
                    panels.put(panel.getKey(), keys);
                }
                for (Collection<ADVKey> sectionKeys : panel.getValue().values()) {
                    for (ADVKey key : sectionKeys) {
                        ADVKey stored = copy(key);
                        count++;
                        if (command.getEditMode() == MCADVPanelMapChangeCmd.TEditModes.REMOVE) {
                            keys.remove(stored);
                        } else {
                            keys.add(stored);
                            toSend.add(stored);
                        }
                    }
                }
            }
        }
        int sent = 0;
        for (ADVKey key : toSend) {
            ADVData data;
            PathId pathId;
            synchronized (values) {
                data = values.get(key);
                pathId = extendedData.get(key);
            }
            if (data != null) {
                sendValue(handler, key, data, pathId);
                sent++;
            }
        }
        LOG.info("Stand-in console: " + command.getEditMode() + " of " + count + " keys by " + handlerName(handler)
                    + ", sent " + sent + " values");
    }

    // ----- answers -----

    /**
     * Sends an event (a hardware configuration, a restart, ...) to the handler of the layer.
     */
    public void sendEvent(final MasterControllerLayer to, final DisplayUpdateEvent event) {
        execute(new Runnable() {
            public void run() {
                LOG.info("Stand-in console answers " + handlerName(to.getMsgHandler()) + " with " + event);
                to.getMsgHandler().processDisplayUpdatedEvent(event);
            }
        });
    }

    /**
     * Sends a memory, show or option-file reply to the handler of the layer and, when that is
     * another handler, to the memory server's ({@link MemoryMsgDistributor}), whose listeners
     * take these replies too.
     */
    public void sendMemoryReply(final MasterControllerLayer to, final MemoryDeskCmd reply) {
        execute(new Runnable() {
            public void run() {
                IncomingMsgHandler handler = to.getMsgHandler();
                LOG.info("Stand-in console answers " + handlerName(handler) + " with " + reply);
                handler.processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(reply));
                if (handler != MemoryMsgDistributor.getInstance()) {
                    MemoryMsgDistributor.getInstance().processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(reply));
                }
            }
        });
    }

    /**
     * Runs the task on the stand-in's thread: at once when already on it, otherwise after what is
     * queued there.
     */
    private void execute(Runnable task) {
        if (Thread.currentThread() == consoleThread) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    // ----- logging -----

    private static String handlerName(IncomingMsgHandler handler) {
        return handler == null ? "null" : handler.getClass().getSimpleName();
    }

    private static ADVKey copy(ADVKey key) {
        ADVKey copy = new ADVKey(key.getAdvBaseKey(), key.getIndex());
        copy.setPathId(key.getPathId());
        return copy;
    }

    /**
     * The message's class and the value of each of its getters, e.g.
     * {@code OptionsCmd{commandType=SAVE, data=<6 bytes>, fileName=a, optionType=USER_SECTIONS_SETUP}}.
     */
    static String describe(Object message) {
        if (message == null) {
            return "null";
        }
        Map<String, String> fields = new TreeMap<String, String>();
        for (Method method : message.getClass().getMethods()) {
            String name = fieldName(method);
            if (name == null || fields.containsKey(name)) {
                continue;
            }
            String text;
            try {
                text = format(method.invoke(message));
            } catch (InvocationTargetException ex) {
                text = "<" + ex.getCause() + ">";
            } catch (Exception ex) {
                text = "<" + ex + ">";
            }
            fields.put(name, text.length() > MAX_FIELD_TEXT ? text.substring(0, MAX_FIELD_TEXT) + "..." : text);
        }
        StringBuilder result = new StringBuilder(message.getClass().getSimpleName()).append('{');
        String separator = "";
        for (Map.Entry<String, String> field : fields.entrySet()) {
            result.append(separator).append(field.getKey()).append('=').append(field.getValue());
            separator = ", ";
        }
        return result.append('}').toString();
    }

    /**
     * The field that a public getter of the message's own classes reads, or null.
     */
    private static String fieldName(Method method) {
        if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class
                    || !method.getDeclaringClass().getName().startsWith("com.welvevia.")) {
            return null;
        }
        String name = method.getName();
        String field;
        if (name.startsWith("get") && name.length() > 3) {
            field = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2) {
            field = name.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(field.charAt(0)) + field.substring(1);
    }

    private static String format(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof ByteArrayOutputStream) {
            return "<" + ((ByteArrayOutputStream) value).size() + " bytes>";
        }
        if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        }
        if (value.getClass().isArray()) {
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(format(Array.get(value, i)));
            }
            return items.toString();
        }
        if (value instanceof Collection) {
            List<String> items = new ArrayList<String>();
            for (Object item : (Collection<?>) value) {
                items.add(format(item));
            }
            return items.toString();
        }
        return String.valueOf(value);
    }
}
