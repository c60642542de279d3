/*
 * Serializable model with no fields, used as argument and result type by the sequence service.
 */
package com.gb.soa.sequence.model;

import java.io.Serializable;

public class CreateSequence implements Serializable {

}
