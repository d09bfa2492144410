/*
 * Describes the home_to_pr navigation action together with its user_name and user_id_class
 * arguments. homeToPr() returns an empty HomeToPr, and its setters fill a map and return the same
 * object so calls can be chained. getArguments turns the map into a Bundle, using "testing" and 1
 * for unset keys, the same defaults JadwalFragmentArgs.fromBundle uses for these keys. getActionId
 * supplies R.id.home_to_pr, the id navigation looks up.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.solnezo.siswasekolahonline1a.R;

import java.util.HashMap;

public class JadwalFragmentDirections {
  /**
   * The constructor is private, so only the static factory methods can create instances.
   */
  private JadwalFragmentDirections() {
  }

  @NonNull
  public static HomeToPr homeToPr() {
    return new HomeToPr();
  }

  public static class HomeToPr implements NavDirections {
    private final HashMap arguments = new HashMap();

    private HomeToPr() {
    }

    @NonNull
    public HomeToPr setUserName(@NonNull String userName) {
      // A null name is rejected even though the parameter is annotated @NonNull, because the
      // annotation is not checked at run time.
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"user_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("user_name", userName);
      return this;
    }

    @NonNull
    public HomeToPr setUserIdClass(int userIdClass) {
      this.arguments.put("user_id_class", userIdClass);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Unset arguments get defaults here, so the Bundle always holds both keys.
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

    @NonNull
    public String getUserName() {
      // Unlike getArguments, the getters apply no defaults. An unset user_name reads as null, and
      // getUserIdClass needs its key to be set.
      return (String) arguments.get("user_name");
    }

    @SuppressWarnings("unchecked")
    public int getUserIdClass() {
      return (int) arguments.get("user_id_class");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      HomeToPr that = (HomeToPr) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + getUserIdClass();
      // The action id is constant for this class, so it shifts every hash by the same amount and
      // does not separate instances.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "HomeToPr(actionId=" + getActionId() + "){"
          + "userName=" + getUserName()
          + ", userIdClass=" + getUserIdClass()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.home_to_pr;
    }
  }
}
