package io.lanrara.core.statistic.service;

/**
 * Gathers, at start-up, the past hours whose order statistics were never gathered.
 */
public interface OrderStatisticCorrectionService {
}
