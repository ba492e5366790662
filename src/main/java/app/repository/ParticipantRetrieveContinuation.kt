package app.repository

import kotlin.coroutines.Continuation
import nu.veldezo.event_core.data.model.Participant

/**
 * The suspend block that fetches participant [participantId] from the server, as
 * main/coroutines/HandleParticipantDeepLink runs it through safeCall. [completion] stands for the
 * continuation that the compiler's form of such a block takes; the block is started by its caller.
 */
class ParticipantRetrieveContinuation(
    private val participantId: Long,
    completion: Continuation<*>?,
    private val repository: ParticipantsRepository,
) : suspend () -> Participant {
    override suspend fun invoke(): Participant = repository.retrieveParticipant(participantId)
}
