package com.welvevia.util.access;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

/**
 * The access level of the console PC and its local user store.
 * <p>
 * The program starts at USER access. A technician or supervisor login
 * ({@link #setAccess(String, String, AccessRole)}) needs a user of the store whose password
 * matches; there is no built-in user or password. When the store holds no user, {@link #init()}
 * fails and the page offers to create the first supervisor instead of a login.
 * <p>
 * The store is a properties file (system property {@code consolepc.userStore}, by default
 * {@code .consolepc/users.properties} in the user's home directory) holding for each user its role
 * and a salted PBKDF2 hash of its password, never the password itself.
 */
public final class AccessManager {

    /** Fired by the checker whenever the access level changes; the closure is the new role. */
    public static final EventType ACCESS_CHANGED = new DefaultEventType("ACCESS_CHANGED");

    /** System property naming the user store file. */
    public static final String STORE_PROPERTY = "consolepc.userStore";

    private static final String KEY_PREFIX = "user.";
    private static final String ROLE_SUFFIX = ".role";
    private static final String SALT_SUFFIX = ".salt";
    private static final String HASH_SUFFIX = ".hash";
    private static final int ITERATIONS = 20000;
    private static final int KEY_BITS = 256;
    private static final int SALT_BYTES = 16;
    private static final String ALGORITHM = "PBKDF2WithHmacSHA1";

    private static final AccessChecker CHECKER = new AccessChecker();
    private static final PasswordChecker PASSWORD_CHECKER = new PasswordChecker();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The stored users by name, read from the store on first use. */
    private static Map<String, StoredUser> users;
    private static User currentUser;

    private AccessManager() {
    }

    /** The access level and its listeners. */
    public static AccessChecker getChecker() {
        return CHECKER;
    }

    /** Checks a user's password against the store. */
    public static PasswordChecker getPasswordChecker() {
        return PASSWORD_CHECKER;
    }

    /**
     * Reads the user store again. Fails when it cannot be read or holds no user, in which case no
     * login is possible until a supervisor has been created.
     */
    public static synchronized void init() throws IOException {
        users = null;
        Map<String, StoredUser> loaded;
        try {
            loaded = loadUsers();
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        if (loaded.isEmpty()) {
            throw new IOException("The user store " + getStoreFile() + " holds no user");
        }
    }

    /**
     * Sets the access level. USER needs no check and logs the current user out. Any other role
     * needs a stored user whose password matches and whose role includes the one asked for; the
     * access then becomes that user's role.
     *
     * @throws AccessDeniedException when the name, password or role does not match
     */
    public static void setAccess(String userName, String password, AccessRole role) throws AccessDeniedException {
        AccessRole granted;
        synchronized (AccessManager.class) {
            if (role == null || role == AccessRole.USER) {
                currentUser = null;
                granted = AccessRole.USER;
            } else {
                AccessRole stored = PASSWORD_CHECKER.checkPassword(userName, password);
                if (!stored.includes(role)) {
                    throw new AccessDeniedException("User " + userName + " has no " + role.getDescription() + " access");
                }
                currentUser = new User(userName, stored);
                granted = stored;
            }
        }
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).info("Access set to " + granted
                + (currentUser == null ? "" : " for " + currentUser.getUser()));
        CHECKER.setRole(granted);
    }

    /** Logs the current user out: the access goes back to USER. */
    public static void resetUser() {
        synchronized (AccessManager.class) {
            currentUser = null;
        }
        CHECKER.setRole(AccessRole.USER);
    }

    /** The user logged in now (the same object until the next login or logout), or null. */
    public static synchronized User getCurrentUser() {
        return currentUser;
    }

    /** The stored users, by name, each a new object carrying name and role. */
    public static synchronized Collection<User> getUsers() {
        List<User> result = new ArrayList<User>();
        for (StoredUser s : loadUsers().values()) {
            result.add(new User(s.name, s.role));
        }
        Collections.sort(result, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return a.getUser().compareToIgnoreCase(b.getUser());
            }
        });
        return result;
    }

    /**
     * Adds {@code user} to the store, or updates the stored user of that name: its role, and its
     * password when one was set. A new user needs a password. The store is written at once.
     *
     * @throws IllegalArgumentException for a user without name, a new user without password, or
     *             the last supervisor given a lower role
     * @throws UncheckedIOException when the store cannot be read or written; nothing is kept
     */
    public static synchronized void saveUser(User user) {
        if (user == null || user.getUser() == null || user.getUser().length() == 0) {
            throw new IllegalArgumentException("A user needs a name");
        }
        Map<String, StoredUser> store = loadUsers();
        StoredUser stored = store.get(user.getUser());
        if (stored != null && stored.role == AccessRole.ADMINISTRATOR && user.getRole() != AccessRole.ADMINISTRATOR) {
            int admins = 0;
            for (StoredUser s : store.values()) {
                if (s.role == AccessRole.ADMINISTRATOR) {
                    admins++;
                }
            }
            if (admins <= 1) {
                throw new IllegalArgumentException("User " + stored.name + " is the last supervisor");
            }
        }
        String password = user.takeNewPassword();
        if (stored == null) {
            if (password == null || password.length() == 0) {
                throw new IllegalArgumentException("A new user needs a password");
            }
            stored = new StoredUser();
            stored.name = user.getUser();
        }
        stored.role = user.getRole() == null ? AccessRole.TECHNICIAN : user.getRole();
        if (password != null && password.length() > 0) {
            stored.salt = new byte[SALT_BYTES];
            RANDOM.nextBytes(stored.salt);
            stored.hash = hash(password, stored.salt);
        }
        store.put(stored.name, stored);
        writeUsers(store);
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).info("Saved user " + stored.name + " as " + stored.role);
    }

    /**
     * Removes {@code user} from the store.
     *
     * @throws LastRemainingAdminException when it is the last supervisor; nothing is removed
     */
    public static synchronized void removeUser(User user) throws LastRemainingAdminException {
        if (user == null) {
            return;
        }
        Map<String, StoredUser> store = loadUsers();
        StoredUser stored = store.get(user.getUser());
        if (stored == null) {
            return;
        }
        if (stored.role == AccessRole.ADMINISTRATOR) {
            int admins = 0;
            for (StoredUser s : store.values()) {
                if (s.role == AccessRole.ADMINISTRATOR) {
                    admins++;
                }
            }
            if (admins <= 1) {
                throw new LastRemainingAdminException(stored.name);
            }
        }
        store.remove(stored.name);
        writeUsers(store);
        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).info("Removed user " + stored.name);
    }

    /** The file that holds the user store. */
    private static File getStoreFile() {
        String path = System.getProperty(STORE_PROPERTY);
        if (path != null && path.length() > 0) {
            return new File(path);
        }
        return new File(new File(System.getProperty("user.home"), ".consolepc"), "users.properties");
    }

    private static Map<String, StoredUser> loadUsers() {
        if (users != null) {
            return users;
        }
        Map<String, StoredUser> result = new TreeMap<String, StoredUser>();
        File file = getStoreFile();
        if (file.isFile()) {
            Properties p = new Properties();
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                p.load(in);
            } catch (IOException e) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).error("Cannot read user store " + file, e);
                throw new UncheckedIOException("Cannot read user store " + file, e);
            } finally {
                close(in);
            }
            for (String key : p.stringPropertyNames()) {
                if (key.startsWith(KEY_PREFIX) && key.endsWith(ROLE_SUFFIX)) {
                    String name = key.substring(KEY_PREFIX.length(), key.length() - ROLE_SUFFIX.length());
                    try {
                        StoredUser s = new StoredUser();
                        s.name = name;
                        s.role = AccessRole.valueOf(p.getProperty(key));
                        s.salt = decode(p.getProperty(KEY_PREFIX + name + SALT_SUFFIX));
                        s.hash = decode(p.getProperty(KEY_PREFIX + name + HASH_SUFFIX));
                        if (s.salt != null && s.hash != null) {
                            result.put(name, s);
                        }
                    } catch (IllegalArgumentException e) {
                        WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).warn("Ignoring bad user entry " + name);
                    }
                }
            }
        }
        users = result;
        return users;
    }

    private static void writeUsers(Map<String, StoredUser> store) {
        Properties p = new Properties();
        for (StoredUser s : store.values()) {
            p.setProperty(KEY_PREFIX + s.name + ROLE_SUFFIX, s.role.name());
            p.setProperty(KEY_PREFIX + s.name + SALT_SUFFIX, encode(s.salt));
            p.setProperty(KEY_PREFIX + s.name + HASH_SUFFIX, encode(s.hash));
        }
        File file = getStoreFile();
        OutputStream out = null;
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            out = new FileOutputStream(file);
            p.store(out, "Console PC users");
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_TECH).error("Cannot write user store " + file, e);
            users = null;
            throw new UncheckedIOException("Cannot write user store " + file, e);
        } finally {
            close(out);
        }
    }

    private static byte[] hash(String password, byte[] salt) {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS);
        try {
            return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Password hashing unavailable", e);
        } finally {
            spec.clearPassword();
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static byte[] decode(String s) {
        return s == null ? null : Base64.getDecoder().decode(s);
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }

    /** A user as the store holds it. */
    private static final class StoredUser {
        String name;
        AccessRole role;
        byte[] salt;
        byte[] hash;
    }

    /** Thrown when a name and password do not open the access asked for. */
    public static class AccessDeniedException extends Exception {
        private static final long serialVersionUID = 1L;

        public AccessDeniedException(String message) {
            super(message);
        }
    }

    /**
     * The current access level. Listeners hear {@link AccessManager#ACCESS_CHANGED} when it
     * changes.
     */
    public static final class AccessChecker extends SwingEventNotifier {

        private volatile AccessRole role = AccessRole.USER;

        private AccessChecker() {
        }

        /** Whether the access is technician or higher. */
        public boolean isTechnical() {
            return role.includes(AccessRole.TECHNICIAN);
        }

        /** Whether the access is supervisor. */
        public boolean isAdministrator() {
            return role.includes(AccessRole.ADMINISTRATOR);
        }

        /** Whether the access includes {@code r}. */
        public boolean hasRole(AccessRole r) {
            return role.includes(r);
        }

        /** The current access level. */
        public AccessRole getRole() {
            return role;
        }

        /**
         * Sets the access level without a login, as the program's start options do; there is no
         * current user then.
         */
        public void setTechnical(AccessRole newRole) {
            synchronized (AccessManager.class) {
                currentUser = null;
            }
            setRole(newRole == null ? AccessRole.USER : newRole);
        }

        void setRole(AccessRole newRole) {
            AccessRole old = role;
            role = newRole;
            if (old != newRole) {
                fireEventChanged(ACCESS_CHANGED, newRole, this);
            }
        }
    }

    /** Checks passwords against the user store. */
    public static final class PasswordChecker {

        private PasswordChecker() {
        }

        /**
         * The stored role of {@code userName} when {@code password} is its password.
         *
         * @throws AccessDeniedException for an unknown user or a wrong password
         */
        public AccessRole checkPassword(String userName, String password) throws AccessDeniedException {
            StoredUser stored;
            synchronized (AccessManager.class) {
                stored = userName == null ? null : loadUsers().get(userName);
            }
            if (stored == null || password == null
                    || !MessageDigest.isEqual(stored.hash, hash(password, stored.salt))) {
                throw new AccessDeniedException("Bad user name or password");
            }
            return stored.role;
        }
    }
}
