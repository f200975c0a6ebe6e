// Stand-in for the framework's class of the same name: stores and reads files for the file service.
package org.dalnovan.common.file.service;

public interface FileServiceProvider {
}
