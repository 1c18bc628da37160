package com.wellator.letgo.event;

/**
 * Marker event with no payload: only its type matters.
 */
public class TakeMoneyEvent {}
