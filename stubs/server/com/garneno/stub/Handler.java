package com.garneno.stub;

/**
 * Answers one path. Returns the reply: a JsonElement (usually from {@link Reply}), a {@link Reply.Raw},
 * or any object Gson can write. Throwing {@link Reply.HttpError} answers with its HTTP code.
 */
public interface Handler {
    Object handle(Req req) throws Exception;
}
