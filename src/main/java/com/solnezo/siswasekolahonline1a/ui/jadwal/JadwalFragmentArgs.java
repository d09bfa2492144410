/*
 * Typed holder for three destination arguments: user_name (a non-null String), user_id_class and
 * kelas_id (ints). All values live in one map keyed by their Bundle key. fromBundle fills every
 * key, using "testing", 1 and 1 for absent ones, and toBundle writes them back with the same
 * defaults, so a round trip keeps values. Builder copies and edits a map, and build() copies it
 * into a new instance. equals, hashCode and toString all read through the getters.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class JadwalFragmentArgs implements NavArgs {
  /**
   * A raw map from Bundle key to boxed value. The int getters unbox on read, so they need their
   * key to be present.
   */
  private final HashMap arguments = new HashMap();

  private JadwalFragmentArgs() {
  }

  private JadwalFragmentArgs(HashMap argumentsMap) {
    // Copying the map means later Builder edits do not change an instance that has already been
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static JadwalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    JadwalFragmentArgs __result = new JadwalFragmentArgs();
    // The class loader is set before the Bundle's contents are read, so they unparcel with this
    // app's loader.
    bundle.setClassLoader(JadwalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("user_name")) {
      String userName;
      userName = bundle.getString("user_name");
      // A user_name key that is present but null is rejected, while an absent key falls back to
      // "testing" below.
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"user_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("user_name", userName);
    } else {
      __result.arguments.put("user_name", "testing");
    }
    if (bundle.containsKey("user_id_class")) {
      int userIdClass;
      userIdClass = bundle.getInt("user_id_class");
      __result.arguments.put("user_id_class", userIdClass);
    } else {
      __result.arguments.put("user_id_class", 1);
    }
    if (bundle.containsKey("kelas_id")) {
      int kelasId;
      kelasId = bundle.getInt("kelas_id");
      __result.arguments.put("kelas_id", kelasId);
    } else {
      __result.arguments.put("kelas_id", 1);
    }
    return __result;
  }

  @NonNull
  public String getUserName() {
    return (String) arguments.get("user_name");
  }

  @SuppressWarnings("unchecked")
  public int getUserIdClass() {
    return (int) arguments.get("user_id_class");
  }

  @SuppressWarnings("unchecked")
  public int getKelasId() {
    return (int) arguments.get("kelas_id");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Instances from fromBundle always hold all three keys. The else branches here only matter for
    // Builder-made instances that leave a key unset.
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
    if (arguments.containsKey("kelas_id")) {
      int kelasId = (int) arguments.get("kelas_id");
      __result.putInt("kelas_id", kelasId);
    } else {
      __result.putInt("kelas_id", 1);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    JadwalFragmentArgs that = (JadwalFragmentArgs) object;
    // Two instances are equal only if they have the same keys and equal values for those keys.
    if (arguments.containsKey("user_name") != that.arguments.containsKey("user_name")) {
      return false;
    }
    // getUserName returns null only when the key was never set, and two such instances compare
    // equal on this field.
    if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
      return false;
    }
    if (arguments.containsKey("user_id_class") != that.arguments.containsKey("user_id_class")) {
      return false;
    }
    if (getUserIdClass() != that.getUserIdClass()) {
      return false;
    }
    if (arguments.containsKey("kelas_id") != that.arguments.containsKey("kelas_id")) {
      return false;
    }
    if (getKelasId() != that.getKelasId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the fields with multiplier 31. For example, a null name with ids 1 and 1 gives 31,
    // then 31*31+1 = 962, then 31*962+1 = 29823.
    result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
    result = 31 * result + getUserIdClass();
    result = 31 * result + getKelasId();
    return result;
  }

  @Override
  public String toString() {
    return "JadwalFragmentArgs{"
        + "userName=" + getUserName()
        + ", userIdClass=" + getUserIdClass()
        + ", kelasId=" + getKelasId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Starts from a copy of an existing instance's values, so setters can change single arguments
     * without touching the original.
     */
    public Builder(JadwalFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public JadwalFragmentArgs build() {
      // The private constructor copies this map, so one Builder can be changed and built again
      // without affecting earlier results.
      JadwalFragmentArgs result = new JadwalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setUserName(@NonNull String userName) {
      // @NonNull is not checked at run time, so null is rejected explicitly here, just as
      // fromBundle does.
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

    @NonNull
    public Builder setKelasId(int kelasId) {
      this.arguments.put("kelas_id", kelasId);
      return this;
    }

    @NonNull
    public String getUserName() {
      return (String) arguments.get("user_name");
    }

    @SuppressWarnings("unchecked")
    public int getUserIdClass() {
      return (int) arguments.get("user_id_class");
    }

    @SuppressWarnings("unchecked")
    public int getKelasId() {
      return (int) arguments.get("kelas_id");
    }
  }
}
