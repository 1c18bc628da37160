package com.wellator.letgo.event;

/**
 * Posted when the current user changes. Type separates sync, login and logout.
 */
public class CurrentUserChangeEvent {
  private Type type;

  public CurrentUserChangeEvent(Type type) {
    this.type = type;
  }

  public enum Type {
    SYNC, LOGIN, LOGOUT
  }

  public Type getType() {
    return type;
  }
}
