/*
 * Carries two navigation arguments in one map keyed by their Bundle names: user_name, a non-null
 * String defaulting to "testing", and user_id_class, an int defaulting to 1. fromBundle reads a
 * Bundle into a new instance and toBundle writes one back. Builder copies an instance's map, edits
 * it and builds a fresh instance. equals, hashCode and toString all read through the typed
 * getters.
 */
package com.solnezo.siswasekolahonline1a.ui.pr;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PrFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value: a String for user_name and a boxed Integer for
     * user_id_class.
     */
    private final HashMap arguments = new HashMap();

    private PrFragmentArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so later edits to the source map do not
     * reach it.
     */
    private PrFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static PrFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PrFragmentArgs __result = new PrFragmentArgs();
        // Sets the Bundle's class loader to this class's loader before any value is read.
        bundle.setClassLoader(PrFragmentArgs.class.getClassLoader());
        String userName;
        // A missing key takes the default "testing", but a key present with a null value is
        // rejected.
        if (bundle.containsKey("user_name")) {
            userName = bundle.getString("user_name");
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"user_name\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("user_name", userName);
        } else {
            __result.arguments.put("user_name", "testing");
        }
        // A missing key falls back to 1, and any stored int is taken as is.
        if (bundle.containsKey("user_id_class")) {
            int userIdClass;
            userIdClass = bundle.getInt("user_id_class");
            __result.arguments.put("user_id_class", userIdClass);
        } else {
            __result.arguments.put("user_id_class", 1);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
        return (String) arguments.get("user_name");
    }

    @SuppressWarnings("unchecked")
    public int getUserIdClass() {
        // The cast unboxes the stored Integer into an int.
        return (int) arguments.get("user_id_class");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // A missing entry is written as its default, so the Bundle always carries both keys.
        if (arguments.containsKey("user_name")) {
            String userName = (String) arguments.get("user_name");
            __result.putString("user_name", userName);
        } else {
            __result.putString("user_name", "testing");
        }
        if (arguments.containsKey("user_id_class")) {
            int userIdClass = (int) arguments.get("user_id_class");
            __result.putInt("user_id_class", userIdClass);
        } else {
            __result.putInt("user_id_class", 1);
        }
        return __result;
    }

    @SuppressWarnings({"unchecked", "MismatchedReadAndWriteOfArray"})
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PrFragmentArgs that = (PrFragmentArgs) object;
        // Instances differ when one has a key the other lacks, even if the read values would
        // match.
        if (arguments.containsKey("user_name") != that.arguments.containsKey("user_name")) {
            return false;
        }
        if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
            return false;
        }
        if (arguments.containsKey("user_id_class") != that.arguments.containsKey("user_id_class")) {
            return false;
        }
        if (getUserIdClass() != that.getUserIdClass()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the two values with multiplier 31. With a user_name hash of h and class 1, the
        // result is 31 * (31 + h) + 1.
        result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
        result = 31 * result + getUserIdClass();
        return result;
    }

    @Override
    public String toString() {
        return "PrFragmentArgs{"
                + "userName=" + getUserName()
                + ", userIdClass=" + getUserIdClass()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts from a copy of the given instance's entries, so setters here never change that
         * instance.
         */
        public Builder(PrFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Starts with an empty map. build copies only the keys that were set, and the getters
         * apply no defaults.
         */
        public Builder() {
        }

        @NonNull
        public PrFragmentArgs build() {
            PrFragmentArgs result = new PrFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setUserName(@NonNull String userName) {
            // Rejects null at run time, because the @NonNull annotation alone does not stop a null
            // argument.
            if (userName == null) {
                throw new IllegalArgumentException("Argument \"user_name\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("user_name", userName);
            return this;
        }

        @NonNull
        public Builder setUserIdClass(int userIdClass) {
            this.arguments.put("user_id_class", userIdClass);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getUserName() {
            return (String) arguments.get("user_name");
        }

        @SuppressWarnings("unchecked")
        public int getUserIdClass() {
            return (int) arguments.get("user_id_class");
        }
    }
}
