// Stand-in for the framework's class of the same name: a piece of structured content as rules see it.
package org.dalnovan.common.structure.dto;

import java.io.Serializable;

public class StructuredContentDTO implements Serializable {
}
