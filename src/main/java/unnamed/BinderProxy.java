/*
 * Wraps a remote IBinder and its interface descriptor with helpers that build request parcels and
 * send binder transactions. A request starts from newRequest or obtainRequest, which write the
 * interface token. Callers then write their arguments and pass the parcel, with a transaction
 * code, to one of the send methods. Every send method recycles the request parcel. The
 * result-returning methods hand the reply to the caller, who then owns it and must recycle it; the
 * discard methods recycle the reply themselves.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
   /**
    * Selects a case in the switches of newRequest and callAndDiscard; in this class every case
    * there does the same work.
    */
   public final int variant;
   public final IBinder remote;
   public final String descriptor;

   public BinderProxy(IBinder remote, String descriptor, int variant) {
      this.variant = variant;
      this.remote = remote;
      this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }

   /**
    * reply.readException rethrows any exception the remote side wrote into the reply. On a
    * RuntimeException the reply is recycled before rethrowing, so the caller never holds a dead
    * parcel. The finally block recycles the request parcel on every path, so the caller must not
    * reuse it.
    */
   public Parcel callForResult(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException ex) {
         reply.recycle();
         throw ex;
      } finally {
         data.recycle();
      }

      return reply;
   }

   /**
    * Behaves like callForResult: the request is always recycled, and the reply, once returned,
    * belongs to the caller.
    */
   public Parcel sendForResult(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException ex) {
         reply.recycle();
         throw ex;
      } finally {
         data.recycle();
      }

      return reply;
   }

   /**
    * Both parcels are recycled in the inner finally. Any Throwable, including the checked
    * RemoteException from transact, leaves unchecked through sneakyThrow, so this method declares
    * no throws clause.
    */
   public void sendAndDiscard(Parcel data, int code) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
         } finally {
            data.recycle();
            reply.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Every case obtains a fresh parcel and writes the descriptor as its interface token, so the
    * remote end can check that the request targets this interface.
    */
   public Parcel newRequest() {
      int variant = this.variant;
      String descriptor = this.descriptor;
      switch (variant) {
         case 1: {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            return data;
         }
         case 2: {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            return data;
         }
         default: {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            return data;
         }
      }
   }

   /**
    * Same contract as sendAndDiscard: both parcels are recycled whatever happens, and failures
    * surface unchecked.
    */
   public void callAndDiscard(Parcel data, int code) {
      try {
         int variant = this.variant;
         IBinder remote = this.remote;
         switch (variant) {
            case 3: {
               Parcel reply = Parcel.obtain();
               try {
                  remote.transact(code, data, reply, 0);
                  reply.readException();
               } finally {
                  data.recycle();
                  reply.recycle();
               }

               return;
            }
            default: {
               Parcel reply = Parcel.obtain();
               try {
                  remote.transact(code, data, reply, 0);
                  reply.readException();
               } finally {
                  data.recycle();
                  reply.recycle();
               }

               return;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds the same request as newRequest without consulting variant.
    */
   public Parcel obtainRequest() {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(this.descriptor);
      return data;
   }

   /**
    * Same ownership rules as callForResult: the request is always recycled, and the caller
    * recycles the returned reply.
    */
   public Parcel invokeForResult(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         this.remote.transact(code, data, reply, 0);
         reply.readException();
      } catch (RuntimeException ex) {
         reply.recycle();
         throw ex;
      } finally {
         data.recycle();
      }

      return reply;
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
