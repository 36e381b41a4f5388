/*
 * Abstract base with h1_2 as superclass and interface f0_2, adding nothing.
 */
package mainthread

import ba.f0_2
import ba.h1_2

abstract class BaseDispatcher : h1_2(), f0_2
