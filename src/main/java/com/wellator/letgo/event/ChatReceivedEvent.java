package com.wellator.letgo.event;

/**
 * Event carrying "from" for a received chat, stored exactly as given.
 */
public class ChatReceivedEvent {
  private String from;

  private ChatReceivedEvent() {
  }

  public ChatReceivedEvent(String from) {
    this.from = from;
  }

  public String getFrom() {
    return from;
  }
}
