/*
 * Each read of ServicePlanProvider.channelRepository builds a new ChannelRepository instance.
 */
package net.soldenia.core.services.providers

import net.soldenia.core.repository.ChannelRepository

private val ServicePlanProvider.channelRepository get() = ChannelRepository()
