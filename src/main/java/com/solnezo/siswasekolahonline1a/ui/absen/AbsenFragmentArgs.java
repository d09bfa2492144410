/*
 * Converts two navigation arguments, a user name string and an integer class id, between a Bundle
 * and typed getters. fromBundle reads each key that is present and throws if the name is null, and
 * it fills in "testing" and 1 for any key that is missing. toBundle writes the same keys back with
 * the same defaults. The Builder starts either empty or from a copy of an existing instance's map,
 * so on an empty Builder setUserIdClass must be called before any getUserIdClass, because that
 * value is unboxed from the map.
 */
package com.solnezo.siswasekolahonline1a.ui.absen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AbsenFragmentArgs implements NavArgs {
    /**
     * A raw map keyed by argument name, holding a String under user_name and an Integer under
     * user_id_class.
     */
    private final HashMap arguments = new HashMap();

    private AbsenFragmentArgs() {
    }

    private AbsenFragmentArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    public static AbsenFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AbsenFragmentArgs args = new AbsenFragmentArgs();
        // Sets the class loader so the bundle unparcels its contents with this app's classes
        // before any key is read.
        bundle.setClassLoader(AbsenFragmentArgs.class.getClassLoader());
        String userName;
        if (bundle.containsKey("user_name")) {
            userName = bundle.getString("user_name");
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"user_name\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("user_name", userName);
        } else {
            args.arguments.put("user_name", "testing");
        }

        int userIdClass;
        // For example, a bundle holding user_id_class 7 gives getUserIdClass() 7, while a bundle
        // without that key gives 1.
        if (bundle.containsKey("user_id_class")) {
            userIdClass = bundle.getInt("user_id_class");
            args.arguments.put("user_id_class", userIdClass);
        } else {
            args.arguments.put("user_id_class", 1);
        }

        return args;
    }

    @NonNull
    public String getUserName() {
        return (String)arguments.get("user_name");
    }

    public int getUserIdClass() {
        // The stored Integer is unboxed, so this needs the key to be present, which fromBundle
        // always ensures.
        return (Integer)arguments.get("user_id_class");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        Object value;
        // Uses the same defaults as fromBundle, so a bundle passed through fromBundle and then
        // toBundle comes back with the same two values.
        if (arguments.containsKey("user_name")) {
            value = (String)arguments.get("user_name");
            bundle.putString("user_name", (String)value);
        } else {
            bundle.putString("user_name", "testing");
        }

        if (arguments.containsKey("user_id_class")) {
            value = (Integer)arguments.get("user_id_class");
            bundle.putInt("user_id_class", (Integer)value);
        } else {
            bundle.putInt("user_id_class", 1);
        }

        return bundle;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            AbsenFragmentArgs that = (AbsenFragmentArgs)object;
            // First compares whether each key is present and then compares the values, so two
            // instances built from the same bundle are equal.
            if (arguments.containsKey("user_name") != that.arguments.containsKey("user_name")) {
                return false;
            } else if (this.getUserName() != null ? !this.getUserName().equals(that.getUserName()) : that.getUserName() != null) {
                return false;
            } else if (arguments.containsKey("user_id_class") != that.arguments.containsKey("user_id_class")) {
                return false;
            } else {
                return this.getUserIdClass() == that.getUserIdClass();
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        byte initial = 1;
        // For example, with name "testing" and class id 1 the result is 31 * (31 +
        // "testing".hashCode()) + 1, and any overflow wraps around in int arithmetic.
        int result = 31 * initial + (this.getUserName() != null ? this.getUserName().hashCode() : 0);
        result = 31 * result + this.getUserIdClass();
        return result;
    }

    public String toString() {
        return "AbsenFragmentArgs{userName=" + this.getUserName() + ", userIdClass=" + this.getUserIdClass() + '}';
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        /**
         * Copies the entries into the Builder's own map, so later setter calls do not change the
         * original instance.
         */
        public Builder(@NonNull AbsenFragmentArgs original) {
            arguments.putAll(original.arguments);
        }

        @NonNull
        public AbsenFragmentArgs build() {
            AbsenFragmentArgs result = new AbsenFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setUserName(@NonNull String userName) {
            // Checks for null at runtime because the NonNull annotation on its own does not stop a
            // null being passed.
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"user_name\" is marked as non-null but was passed a null value.");
            } else {
                arguments.put("user_name", userName);
                return this;
            }
        }

        @NonNull
        public Builder setUserIdClass(int userIdClass) {
            arguments.put("user_id_class", userIdClass);
            return this;
        }

        @NonNull
        public String getUserName() {
            return (String)arguments.get("user_name");
        }

        public int getUserIdClass() {
            return (Integer)arguments.get("user_id_class");
        }
    }
}
