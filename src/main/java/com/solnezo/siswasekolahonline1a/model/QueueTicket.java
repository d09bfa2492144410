package com.solnezo.siswasekolahonline1a.model;

/**
 * A student's place in a class queue, carried by CustomZegoUser.
 */
public class QueueTicket {
}
