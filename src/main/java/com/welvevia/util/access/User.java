package com.welvevia.util.access;

/**
 * A login of the local user store: its name, role and password. The password set here is held
 * only until {@link AccessManager#saveUser(User)} stores it as a salted hash.
 */
public class User {

    private String user;
    private AccessRole role = AccessRole.TECHNICIAN;
    private String password;

    public User() {
    }

    User(String user, AccessRole role) {
        this.user = user;
        this.role = role;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public AccessRole getRole() {
        return role;
    }

    public void setRole(AccessRole role) {
        this.role = role;
    }

    /** Sets a new password, to be stored by the next {@code saveUser}. */
    public void setPassword(String password) {
        this.password = password;
    }

    /** The new password not yet stored, or null. */
    String takeNewPassword() {
        String p = password;
        password = null;
        return p;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        User other = (User) o;
        return user == null ? other.user == null : user.equals(other.user);
    }

    @Override
    public int hashCode() {
        return user == null ? 0 : user.hashCode();
    }

    /** Shown in the user lists: the name and role. */
    @Override
    public String toString() {
        return user + " (" + (role == null ? "" : role.getDescription()) + ")";
    }
}
