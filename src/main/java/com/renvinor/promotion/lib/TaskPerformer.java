/*
 * Turns a JSON string into a BaseModel subclass with Gson, using one shared default Gson instance
 * unless custom deserializers are supplied, in which case a new Gson is built for that call only.
 * The other overloads all pass through to the three-argument parse.
 */
package com.renvinor.promotion.lib;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;

public class TaskPerformer
{	
	private static Gson sGson;
	
	static
	{
		sGson = new Gson();
	}
	
	public static BaseModel parse( String Json, BaseModel baseModel ) throws JSONException, JsonParseException
	{
		// Uses the instance's runtime class as the target type, so passing a subclass instance
		// parses into that subclass.
		return  TaskPerformer.parse(Json, baseModel.getClass(), null);
	}
	
	public static BaseModel parse(String Json, Type modelType, Map<Class<?>, JsonDeserializer<?>> typeAdapters ) throws JSONException, JsonParseException
	{
		Gson gson = sGson;
		
		// A null or empty map keeps the shared instance, so no Gson is built in the common case.
		if(typeAdapters != null && typeAdapters.size() != 0)
		{
			GsonBuilder gsonBuilder = new GsonBuilder();
			
			for (Map.Entry<Class<?>, JsonDeserializer<?>> entry : typeAdapters.entrySet())
	        	gsonBuilder.registerTypeAdapter(entry.getKey(), entry.getValue());
			
			gson = gsonBuilder.create();
		}
		
		// Malformed JSON throws a JsonParseException subclass, and the cast throws
		// ClassCastException if modelType is not a BaseModel subclass.
		BaseModel baseModel = (BaseModel) gson.fromJson(Json, modelType);
		
		return baseModel;
	}
	
	public static BaseModel parse( String Json, Type modelType ) throws JSONException, JsonParseException
	{
		return  TaskPerformer.parse(Json, modelType, null);
	}
}
